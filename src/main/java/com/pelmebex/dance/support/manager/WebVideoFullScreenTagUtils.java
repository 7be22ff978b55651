package com.pelmebex.dance.support.manager;

/**
 * Script injected into video pages so that the page's own fullscreen control calls
 * window.onClickFullScreenBtn.fullscreen() (the interface VideoWebView registers).
 */
public class WebVideoFullScreenTagUtils {

    /**
     * Pages name their fullscreen control differently; any clicked element (or ancestor) whose
     * class or id contains "fullscreen"/"full-screen" counts.
     */
    private static final String FULLSCREEN_PATTERN = "/full-?screen/i";

    public static String getJs(String url) {
        return "javascript:(function(){"
                + "document.addEventListener('click',function(e){"
                + "for(var n=e.target;n&&n!==document;n=n.parentNode){"
                + "var c=n.className&&n.className.baseVal!==undefined?n.className.baseVal:(n.className||'');"
                + "if(" + FULLSCREEN_PATTERN + ".test(c+' '+(n.id||''))){window.onClickFullScreenBtn.fullscreen();return;}"
                + "}},true);})()";
    }
}
