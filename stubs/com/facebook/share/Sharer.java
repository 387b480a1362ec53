// Stand-in for com.facebook.share.Sharer of facebook-share (not served here), not the real SDK:
// only the result type the callers name.
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
