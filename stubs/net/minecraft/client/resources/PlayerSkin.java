// Stand-in for Minecraft's PlayerSkin: the two player model shapes.
package net.minecraft.client.resources;

public final class PlayerSkin {
    public enum Model {
        SLIM("slim"), WIDE("default");

        private final String id;

        Model(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }
    }
}
