/*
 * Stand-in for Java2D's sun.java2d.pipe.BufferedContext, which the peers were written against:
 * JDK 17's class has no saveState() and restoreState(). The build patches this class alone into
 * java.desktop. It holds only the members the peers and the stand-in pipeline call.
 */
package sun.java2d.pipe;

import sun.java2d.pipe.hw.AccelSurface;

public abstract class BufferedContext {
    /**
     * The context whose destination was validated last.
     */
    protected static BufferedContext currentContext;

    private final RenderQueue rq;

    protected BufferedContext(RenderQueue rq) {
        this.rq = rq;
    }

    public final RenderQueue getRenderQueue() {
        return rq;
    }

    /**
     * Makes the destination surface's context the current one.
     */
    public static void validateContext(AccelSurface dstData) {
        currentContext = dstData.getContext();
    }

    public abstract void saveState();

    public abstract void restoreState();
}
