// Stand-in for Mojang's PoseStack: a stack of JOML matrices. Each pose also remembers the name of the last model part
// that placed it (ModelPart.translateAndRotate), so a recorded draw can tell which body part it hangs from.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), null));
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        last().pose.rotate(rotation);
    }

    public void pushPose() {
        Pose pose = last();
        poses.push(new Pose(new Matrix4f(pose.pose), pose.part));
    }

    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    /**
     * Unlike Mojang's Pose, this has no normal matrix, so rotations and scales only reach pose().
     */
    public static final class Pose {
        private final Matrix4f pose;
        private String part;

        Pose(Matrix4f pose, String part) {
            this.pose = pose;
            this.part = part;
        }

        public Matrix4f pose() {
            return pose;
        }

        /** The model part that last placed this pose, or null. */
        public String part() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }
    }
}
