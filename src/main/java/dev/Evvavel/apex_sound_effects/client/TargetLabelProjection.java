/*
 * Converts world positions into screen pixels using a caller-supplied projection matrix and
 * caller-owned scratch vectors, so one Vector4f and one Vector2f can be reused across calls. Each
 * point is transformed into clip space, divided by w, and mapped from the [-1, 1] range to pixels
 * with y flipped so that 0 is the top row. `project` handles a single point, and `upperLeft`
 * handles the corners of a box and reports the top-left of their bounding rectangle. On a false
 * return `screen` is left untouched, but `point` may already hold an intermediate value.
 */
package dev.Evvavel.apex_sound_effects.client;

import org.joml.Matrix4fc;
import org.joml.Vector2f;
import org.joml.Vector4f;

public final class TargetLabelProjection {
    private TargetLabelProjection() {}

    /// Projects a world position to screen pixels. Points off screen or beyond either depth plane are rejected.
    public static boolean project(Matrix4fc projection, double x, double y, double z,
            int width, int height, Vector4f point, Vector2f screen) {
        // Empty viewports and non-finite coordinates are rejected before any matrix work, because
        // a NaN would otherwise carry through the divide.
        if (width <= 0 || height <= 0 || !Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return false;
        projection.transform(point.set((float) x, (float) y, (float) z, 1F));
        // A w at or below 1e-4 puts the point behind or on the camera plane, where dividing would
        // flip or blow up the coordinates.
        if (!Float.isFinite(point.w) || point.w <= 1.0e-4F) return false;
        float px = point.x / point.w, py = point.y / point.w, pz = point.z / point.w;
        if (!Float.isFinite(px) || !Float.isFinite(py) || !Float.isFinite(pz)
                || Math.abs(px) > 1F || Math.abs(py) > 1F || pz < -1F || pz > 1F) return false;
        // For example, width 1920, height 1080, px 0 and py 0.5 give ((0+1)*1920*0.5,
        // (1-0.5)*1080*0.5) = (960, 270).
        screen.set((px + 1F) * width * 0.5F, (1F - py) * height * 0.5F);
        return true;
    }

    /// Projects all eight body-box corners and places the anchor at the upper-left of their screen-space rectangle, not at the nearest corner.
    public static boolean upperLeft(Matrix4fc projection, double x, double top, double z,
            float width, float height, int screenWidth, int screenHeight, Vector4f point, Vector2f screen) {
        if (screenWidth <= 0 || screenHeight <= 0 || !Double.isFinite(x) || !Double.isFinite(top) || !Double.isFinite(z)
                || !Float.isFinite(width) || !Float.isFinite(height) || width <= 0 || height <= 0) return false;
        float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 8; i++) {
            // The bits of i pick a corner: bit 0 selects the x side, bit 1 selects the top or top
            // minus height, and bit 2 selects the z side. Both horizontal extents use `width`,
            // centred on x and z, so i = 5 gives (x+0.5w, top, z+0.5w).
            float cx = (float) (x + ((i & 1) == 0 ? -0.5D : 0.5D) * width);
            float cy = (float) (top - ((i & 2) == 0 ? 0.0F : height));
            float cz = (float) (z + ((i & 4) == 0 ? -0.5D : 0.5D) * width);
            projection.transform(point.set(cx, cy, cz, 1F));
            if (!Float.isFinite(point.w) || point.w <= 1.0e-4F) return false;
            float projectedX = point.x / point.w, projectedY = point.y / point.w, projectedZ = point.z / point.w;
            // Unlike `project`, x and y are not limited to [-1, 1] here, so a box that is partly
            // off screen still yields a rectangle; only the depth range is enforced per corner.
            if (!Float.isFinite(projectedX) || !Float.isFinite(projectedY) || !Float.isFinite(projectedZ)
                    || projectedZ < -1F || projectedZ > 1F) return false;
            float px = (projectedX + 1F) * screenWidth * 0.5F;
            float py = (1F - projectedY) * screenHeight * 0.5F;
            minX = Math.min(minX, px); maxX = Math.max(maxX, px);
            minY = Math.min(minY, py); maxY = Math.max(maxY, py);
        }
        // The box is dropped only when its whole rectangle lies outside the viewport, so otherwise
        // the returned corner may be negative or past an edge.
        if (maxX < 0F || minX > screenWidth || maxY < 0F || minY > screenHeight) return false;
        screen.set(minX, minY);
        return true;
    }
}
