/*
 * Carries one account page event: an event id plus either UI objects (context, page manager,
 * activity, optional params map) or the three onActivityResult values. The constructor used
 * decides which group is filled, and the other group stays null or 0. A handler must therefore
 * read the fields that match how the event was built.
 */
package com.jalvivel.foundation.event;

import android.content.Context;
import android.content.Intent;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

import java.util.HashMap;

/**
 * Event ids 1 to 6 name the account page control that raised the event, such as bind email, edit
 * password, switch account or bind Facebook or Google.
 */
public class AccountEvent {

    // 绑定邮箱按钮
    public static final int ACCOUNT_PAGE_BIND_EMAIL = 1;
    // 已绑定邮箱
    public static final int ACCOUNT_PAGE_EMAIL_BINDED = 2;
    // 修改密码按钮
    public static final int ACCOUNT_PAGE_EDIT_PASSWORD_BUTTON = 3;

    // 切换账号按钮
    public static final int ACCOUNT_PAGE_SWITCH_ACCOUNT_BUTTON = 4;

    // 绑定Facebook按钮
    public static final int BIND_FACEBOOK = 5;

    // 绑定Google按钮
    public static final int BIND_GOOGLE = 6;

    private int eventID;
    private Context context;
    private PageManager pageManager;
    private BJMGFActivity bjmgfActivity;
    private HashMap<String, Object> params;

    /**
     * Stores each reference as given. The params map is kept as the same object, not copied.
     */
    public AccountEvent(int eventID, Context context, PageManager pageManager, BJMGFActivity bjmgfActivity,
        HashMap<String, Object> params) {
        this.eventID = eventID;
        this.context = context;
        this.pageManager = pageManager;
        this.bjmgfActivity = bjmgfActivity;
        this.params = params;
    }

    /**
     * Delegates with null params, so getParams returns null for events built this way and callers
     * must check before reading.
     */
    public AccountEvent(int eventID, Context context
        , PageManager pageManager, BJMGFActivity bjmgfActivity) {
        this(eventID, context, pageManager, bjmgfActivity, null);
    }

    /**
     * 用于传递onActivityResult的参数
     */
    int requestCode;
    /**
     * Package-private, with getters but no setters, so these values only come in through the
     * result constructor.
     */
    int resultCode;
    Intent data;
    /**
     * Leaves context, pageManager, bjmgfActivity and params null, so UI getters return null on
     * result events.
     */
    public AccountEvent(int eventID, int requestCode, int resultCode, Intent data) {
        this.eventID = eventID;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }


    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public void setPageManager(PageManager pageManager) {
        this.pageManager = pageManager;
    }

    public BJMGFActivity getBjmgfActivity() {
        return bjmgfActivity;
    }

    public void setBjmgfActivity(BJMGFActivity bjmgfActivity) {
        this.bjmgfActivity = bjmgfActivity;
    }

    /**
     * Returns the stored map itself, so changes made by one holder are seen by every holder of
     * this event.
     */
    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}
