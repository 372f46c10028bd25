// Stand-in for NeoForge's InputEvent: key and mouse button input, posted on the game bus.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    /** Posted after each key press or release. */
    public static class Key extends InputEvent {
    }

    public abstract static class MouseButton extends InputEvent {
        private final int button;
        private final int action;

        protected MouseButton(int button, int action) {
            this.button = button;
            this.action = action;
        }

        public int getButton() {
            return button;
        }

        /** 1 is a press, 0 a release. */
        public int getAction() {
            return action;
        }

        public static class Pre extends MouseButton {
            public Pre(int button, int action) {
                super(button, action);
            }
        }

        public static class Post extends MouseButton {
            public Post(int button, int action) {
                super(button, action);
            }
        }
    }
}
