/*
 * Runs queued actions one at a time. execute starts the head of the shared ActionMap but does not
 * remove it, so the caller must call complete once that action finishes; complete drops it and,
 * when autoExecute is set, starts the next.
 */
package com.brisafen.support.commandar;

/**
 * 动作执行工具
 */

public class Commander {
    private ActionMap actionMap;
    /**
     * 是否自动执行下一个
     */
    private boolean autoExecute;

    public Commander(ActionMap actionMap, boolean autoExecute) {
        this.actionMap = actionMap;
        this.autoExecute = autoExecute;
    }

    public Commander(ActionMap actionMap) {
        this.actionMap = actionMap;
        this.autoExecute = true;
    }

    /**
     * 执行动作
     */
    public void execute() {
        if (actionMap.isEmpty()) {
            return;
        }
        Action action = actionMap.peek();    //取出第一个
        // 执行
        if (action != null) {
            action.action();
        } else {
            //当前这个项为null，就不执行了
            actionMap.pop();
            // A null entry is skipped by removing it and recursing, so a run of nulls ends at the
            // first real action or at an empty map.
            execute();
        }
    }

    /**
     * 完成动作,从map中删除
     */
    public void complete() {
        if (actionMap.isEmpty()) {
            return;
        }
        actionMap.pop();
        if (autoExecute) {
            execute();
        }
    }

}
