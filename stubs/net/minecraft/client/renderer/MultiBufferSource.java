// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per render type. BufferSource records every
// vertex it is given, per render type, already placed by the pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            List<Vector3f> list = vertices.computeIfAbsent(renderType, type -> new ArrayList<>());
            return (Matrix4f pose, float x, float y, float z) -> list.add(pose.transformPosition(new Vector3f(x, y, z)));
        }
    }
}
