/*
 * Checks the screen projection used for target labels against a fixed perspective matrix. project
 * turns a camera-space point into pixels, with y growing downward, and rejects points outside the
 * view volume. upperLeft projects a target's box and gives the top-left of its screen rectangle;
 * both write into the shared vector.
 */
package dev.Evvavel.apex_sound_effects.client;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

/// Camera at the origin looking down -z with a 90 degree vertical field of view on an 800x600 screen.
class TargetLabelProjectionTest {
    private final Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(90), 800F / 600F, 0.1F, 100F);
    private final Vector2f screen = new Vector2f();

    /**
     * A box one wide and two tall, centred on x and z, with its top at `top`.
     */
    private boolean upperLeft(double x, double top, double z) {
        return TargetLabelProjection.upperLeft(projection, x, top, z, 1F, 2F, 800, 600, new Vector4f(), screen);
    }

    @Test
    void projectMapsVisiblePointsToPixelsAndRejectsOthers() {
        assertTrue(TargetLabelProjection.project(projection, 0, 0, -10, 800, 600, new Vector4f(), screen));
        assertEquals(400F, screen.x, 1e-3F);
        assertEquals(300F, screen.y, 1e-3F);
        // tan 45 degrees is 1, so y 5 at depth 10 is NDC 0.5 and pixel (1 - 0.5) * 300 = 150.
        assertTrue(TargetLabelProjection.project(projection, 0, 5, -10, 800, 600, new Vector4f(), screen));
        assertEquals(150F, screen.y, 1e-3F);
        // x 20 at depth 10 is NDC 1.5 after the 4/3 aspect, y 11 is 1.1, z 10 is behind the
        // camera, and depth 200 is past the far plane at 100.
        for (double[] p : new double[][] {{20, 0, -10}, {0, 11, -10}, {0, 0, 10}, {0, 0, -200}})
            assertFalse(TargetLabelProjection.project(projection, p[0], p[1], p[2], 800, 600, new Vector4f(), screen));
    }

    @Test
    void upperLeftAnchorsAtTheScreenRectangleOfAllCorners() {
        // Box x 2.5..3.5, y 1..3, z -10.5..-9.5: the left edge comes from a far corner, the top from a near one.
        assertTrue(upperLeft(3, 3, -10));
        // About 471.4 and 205.3 pixels.
        assertEquals((1F + 2.5F * 0.75F / 10.5F) * 400F, screen.x, 1e-3F);
        assertEquals((1F - 3F / 9.5F) * 300F, screen.y, 1e-3F);
        assertTrue(upperLeft(-14, 1, -10));
        // A box partly off the left edge is still accepted, with its anchor left of the screen.
        assertTrue(screen.x < 0F, "anchor " + screen.x);
    }

    @Test
    void upperLeftRejectsBoxesOffScreenOrBehindTheCamera() {
        // The whole box lies far off the left edge.
        assertFalse(upperLeft(-30, 1, -10));
        assertFalse(upperLeft(0, 1, 10));
        // This box spans z -0.3 to 0.7, reaching behind the camera.
        assertFalse(upperLeft(0, 1, 0.2));
    }
}
