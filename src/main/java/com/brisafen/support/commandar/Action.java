package com.brisafen.support.commandar;

/**
 * 执行动作的接口
 *
 */

public interface Action {
    /**
     * 具体执行的动作
     */
    void action();
}
