// Stand-in for com.facebook.share.widget.GameRequestDialog of facebook-share (not served here), not
// the real SDK: only the result type the callers name.
package com.facebook.share.widget;

import java.util.List;

public class GameRequestDialog {
    public static final class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        public Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
