// Stand-in for NeoForge's IPayloadContext: who received a payload, on which side, and the work queue of that side.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    enum PacketFlow {
        CLIENTBOUND, SERVERBOUND;

        public boolean isClientbound() {
            return this == CLIENTBOUND;
        }
    }

    /** On the client, the client's own player; on the server, the player who sent the payload. */
    Player player();

    PacketFlow flow();

    Connection connection();

    /** Runs the task on the receiving side's main thread; here that thread is the one delivering the payload. */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        try {
            task.run();
            return CompletableFuture.completedFuture(null);
        } catch (RuntimeException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    default void disconnect(Component reason) {
        connection().disconnect(reason);
    }

    static IPayloadContext of(Player player, PacketFlow flow, Connection connection) {
        return new IPayloadContext() {
            public Player player() {
                return player;
            }

            public PacketFlow flow() {
                return flow;
            }

            public Connection connection() {
                return connection;
            }
        };
    }
}
