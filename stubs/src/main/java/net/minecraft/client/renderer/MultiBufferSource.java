// Stand-in for Minecraft's MultiBufferSource: queued world drawing, drawn as readable lines at endBatch.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public final List<String> queued = new ArrayList<>();
        public final List<String> drawn = new ArrayList<>();

        public void m_109911_() {
            drawn.addAll(queued);
            queued.clear();
        }
    }
}
