package com.brisafen.support.widget.tab;

/**
 * One bottom tab: icons for both states, title and the page it shows.
 */
public class BottomTab<T> {

    private final int selectedIconRes;
    private final int unselectedIconRes;
    private final String title;
    private final T data;

    public BottomTab(int selectedIconRes, int unselectedIconRes, String title, T data) {
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.title = title;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
