/*
 * Forwards only ON_START events to AppOpenManager.onStart, ignoring calls flagged onAny. When a
 * logger is given, its "onStart" entry limits the call to once per dispatch.
 */
package com.lanbetec.helper;

import b.p.e_2;
import b.p.f_2;
import b.p.j_2;
import b.p.o;

public class AppOpenManager_LifecycleAdapter implements e_2 {

    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(j_2 owner, f_2.a_2 event, boolean onAny, o logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == f_2.a_2.ON_START) {
            if (hasLogger) {
                // Only call onStart once per event dispatch
                Integer calledMask = logger.a.get("onStart");
                int mask = calledMask != null ? calledMask : 0;
                // Bit 1 marks the call. Example: with no entry the mask is 0, so onStart runs and
                // 1 is stored; a repeat sees 1 and returns.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            manager.onStart();
        }
    }
}
