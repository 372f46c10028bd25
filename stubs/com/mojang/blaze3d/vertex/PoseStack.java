// Stand-in for Mojang's PoseStack: a stack of JOML matrices. Each pose also remembers the name of the last model part
// that placed it (ModelPart.translateAndRotate), so a recorded draw can tell which body part it hangs from.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), new Matrix3f(), null));
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        Pose pose = last();
        pose.pose.scale(x, y, z);
        if (x != y || y != z) {
            pose.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        } else if (x < 0) {
            pose.normal.scale(-1.0F);
        }
    }

    public void mulPose(Quaternionf rotation) {
        Pose pose = last();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    public void pushPose() {
        Pose pose = last();
        poses.push(new Pose(new Matrix4f(pose.pose), new Matrix3f(pose.normal), pose.part));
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

    public boolean clear() {
        return poses.size() == 1;
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;
        private String part;

        Pose(Matrix4f pose, Matrix3f normal, String part) {
            this.pose = pose;
            this.normal = normal;
            this.part = part;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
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
