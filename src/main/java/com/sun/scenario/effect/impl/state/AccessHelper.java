package com.sun.scenario.effect.impl.state;

import com.sun.scenario.effect.Effect;

/**
 * Hands an effect's state to its peers without making it public API; Effect registers the
 * accessor.
 */
public class AccessHelper {
    public interface StateAccessor {
        Object getState(Effect effect);
    }

    private static StateAccessor theStateAccessor;

    public static void setStateAccessor(StateAccessor accessor) {
        theStateAccessor = accessor;
    }

    public static Object getState(Effect effect) {
        return theStateAccessor.getState(effect);
    }
}
