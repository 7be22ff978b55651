/*
 * A LinkedHashMap used as a first-in, first-out queue of actions: insertion order decides which
 * entry peek returns and pop removes.
 */
package com.brisafen.support.commandar;

import java.util.LinkedHashMap;

/**
 * 记录了所有的动作信息
 *
 */

public class ActionMap extends LinkedHashMap<String, Action> {
    protected Action peek() {
        return this.values().iterator().next();
    }

    protected void pop() {
        this.remove(this.keySet().iterator().next());
    }

    protected void enqueue(String key, Action action) {
        this.put(key, action);
    }
}
