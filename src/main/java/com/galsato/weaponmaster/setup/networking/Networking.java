/*
 * Registers the mod's 28 custom payloads with NeoForge's play-phase networking and offers two thin
 * helpers for sending them. Fourteen client-bound payloads (names ending in CPacket) get a real
 * client handler and an empty server handler. Fourteen server-bound payloads (ending in SPacket)
 * get the reverse. Each payload supplies its own TYPE id and STREAM_CODEC, and each registration
 * pairs them with a DirectionalPayloadHandler. Once registration has run, sendToClient and
 * sendToServer can push any registered payload through PacketDistributor, which finds the codec
 * and handler by the payload's type.
 */
package com.galsato.weaponmaster.setup.networking;

import com.galsato.weaponmaster.setup.networking.client.blacklist.BlacklistCPacket;
import com.galsato.weaponmaster.setup.networking.client.blacklist.ClientPayloadHandler;
import com.galsato.weaponmaster.setup.networking.client.handaction.HandActionCPacket;
import com.galsato.weaponmaster.setup.networking.client.hidetick.HideTickCPacket;
import com.galsato.weaponmaster.setup.networking.client.itemstack.ItemStackCPacket;
import com.galsato.weaponmaster.setup.networking.client.positions.PositionsCPacket;
import com.galsato.weaponmaster.setup.networking.client.rotations.RotationsCPacket;
import com.galsato.weaponmaster.setup.networking.client.scale.ScaleCPacket;
import com.galsato.weaponmaster.setup.networking.client.selectedslot.SelectedSlotCPacket;
import com.galsato.weaponmaster.setup.networking.client.sendhandshake.SendHandshakeCPacket;
import com.galsato.weaponmaster.setup.networking.client.slotattachment.SlotAttachmentCPacket;
import com.galsato.weaponmaster.setup.networking.client.slotmover.SlotMoverCPacket;
import com.galsato.weaponmaster.setup.networking.client.toggle.ToggleCPacket;
import com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings.UniqueItemSettingsCPacket;
import com.galsato.weaponmaster.setup.networking.client.whitelist.WhitelistCPacket;
import com.galsato.weaponmaster.setup.networking.server.blacklist.BlacklistSPacket;
import com.galsato.weaponmaster.setup.networking.server.blacklist.ServerPayloadHandler;
import com.galsato.weaponmaster.setup.networking.server.getserverconfigsettigns.GetServerConfigSettingsSPacket;
import com.galsato.weaponmaster.setup.networking.server.handaction.HandActionSPacket;
import com.galsato.weaponmaster.setup.networking.server.hidetick.HideTickSPacket;
import com.galsato.weaponmaster.setup.networking.server.itemstack.ItemStackSPacket;
import com.galsato.weaponmaster.setup.networking.server.positions.PositionsSPacket;
import com.galsato.weaponmaster.setup.networking.server.rotations.RotationsSPacket;
import com.galsato.weaponmaster.setup.networking.server.scale.ScaleSPacket;
import com.galsato.weaponmaster.setup.networking.server.selectedslot.SelectedSlotSPacket;
import com.galsato.weaponmaster.setup.networking.server.slotattachment.SlotAttachmentSPacket;
import com.galsato.weaponmaster.setup.networking.server.slotmover.SlotMoverSPacket;
import com.galsato.weaponmaster.setup.networking.server.toggle.ToggleSPacket;
import com.galsato.weaponmaster.setup.networking.server.uniqueitemsettings.UniqueItemSettingsSPacket;
import com.galsato.weaponmaster.setup.networking.server.whitelist.WhitelistSPacket;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.DirectionalPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Holds only static methods and no fields, so it keeps no state between calls; everything it sets
 * up lives in NeoForge's payload registry.
 */
public class Networking {

    /**
     * Must be the handler for NeoForge's RegisterPayloadHandlersEvent, because payloads can only
     * be registered through the registrar that event hands out. Both client and server run the
     * same list, so each side knows how to decode every payload even when it only ever sends it.
     * Adding a payload means adding one more playBidirectional call here, with its TYPE and
     * STREAM_CODEC taken from that same payload class.
     */
    public static void registerMessages(RegisterPayloadHandlersEvent event) {
        // All 28 registrations go through this one registrar built from the string "networking".
        // That keeps them under a single shared setting, so any change to that string affects
        // every payload at once.
        final PayloadRegistrar registrar = event.registrar("networking");

        // playBidirectional lets the payload travel either way in the play phase.
        // DirectionalPayloadHandler then picks the first handler when the payload is received on
        // the client and the second when it is received on the server. For CPackets the
        // server-side slot is EmptyServerPayloadHandler, so a copy that reaches the server never
        // runs client logic.
        registrar.playBidirectional(
                BlacklistCPacket.TYPE,
                BlacklistCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Every package has its own class named ClientPayloadHandler or ServerPayloadHandler, and
        // only the blacklist pair is imported. Every other handler is written with its full
        // package name so it cannot bind to the wrong class. Keep that form when adding entries.
        registrar.playBidirectional(
                HandActionCPacket.TYPE,
                HandActionCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.handaction.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Same client-bound pattern: the hidetick package's client handler reacts when a
        // HideTickCPacket arrives from the server.
        registrar.playBidirectional(
                HideTickCPacket.TYPE,
                HideTickCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.hidetick.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // The ItemStackCPacket codec must be able to rebuild whatever the server writes, since the
        // client handler only sees the decoded payload object.
        registrar.playBidirectional(
                ItemStackCPacket.TYPE,
                ItemStackCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.itemstack.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Client-bound positions payload, handled only on the client; the server half is the
        // shared empty handler.
        registrar.playBidirectional(
                PositionsCPacket.TYPE,
                PositionsCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.positions.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Client-bound rotations payload, registered the same way as positions. Its server-bound
        // twin is RotationsSPacket further down.
        registrar.playBidirectional(
                RotationsCPacket.TYPE,
                RotationsCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.rotations.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Client-bound scale payload; decoding and handling on the client are tied to
        // ScaleCPacket.TYPE.
        registrar.playBidirectional(
                ScaleCPacket.TYPE,
                ScaleCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.scale.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Client-bound selected-slot payload, routed to the selectedslot package's client handler.
        registrar.playBidirectional(
                SelectedSlotCPacket.TYPE,
                SelectedSlotCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.selectedslot.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // SendHandshakeCPacket is the only client-bound payload here with no SPacket partner, so
        // nothing in this list carries a reply back to the server.
        registrar.playBidirectional(
                SendHandshakeCPacket.TYPE,
                SendHandshakeCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.sendhandshake.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // TYPE and STREAM_CODEC must come from the same payload class; a codec from another packet
        // would misread the bytes on the wire.
        registrar.playBidirectional(
                SlotAttachmentCPacket.TYPE,
                SlotAttachmentCPacket.STREAM_CODEC , new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.slotattachment.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Client-bound slot-mover payload; like every CPacket it has an SPacket counterpart
        // registered in the server section.
        registrar.playBidirectional(
                SlotMoverCPacket.TYPE,
                SlotMoverCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.slotmover.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Client-bound toggle payload, handled by the toggle package's client handler.
        registrar.playBidirectional(
                ToggleCPacket.TYPE,
                ToggleCPacket.STREAM_CODEC , new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.toggle.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Client-bound unique-item-settings payload, paired with UniqueItemSettingsSPacket below
        // for the other direction.
        registrar.playBidirectional(
                UniqueItemSettingsCPacket.TYPE,
                UniqueItemSettingsCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        // Last client-bound entry. Below this point the handler order flips: the client slot is
        // empty and the server slot does the work.
        registrar.playBidirectional(
                WhitelistCPacket.TYPE,
                WhitelistCPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        com.galsato.weaponmaster.setup.networking.client.whitelist.ClientPayloadHandler::handleData,
                        EmptyServerPayloadHandler::handleData
                )
        );

        /*
        -------Server------
         */

        registrar.playBidirectional(
                BlacklistSPacket.TYPE,
                BlacklistSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        ServerPayloadHandler::handleData
                )
        );

        // GetServerConfigSettingsSPacket is the only server-bound payload with no CPacket partner.
        // Its handler lives in the package spelled getserverconfigsettigns, and that spelling must
        // match the real package name for the reference to compile.
        registrar.playBidirectional(
                GetServerConfigSettingsSPacket.TYPE,
                GetServerConfigSettingsSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.getserverconfigsettigns.ServerPayloadHandler::handleData
                )
        );

        // Server-bound hand-action payload. EmptyClientPayloadHandler sits in the client slot, so
        // a copy that somehow arrives on a client never runs server logic.
        registrar.playBidirectional(
                HandActionSPacket.TYPE,
                HandActionSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.handaction.ServerPayloadHandler::handleData
                )
        );

        // Server-bound hide-tick payload, handled by the hidetick package's server handler.
        registrar.playBidirectional(
                HideTickSPacket.TYPE,
                HideTickSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.hidetick.ServerPayloadHandler::handleData
                )
        );

        // Server-bound item-stack payload. The server handler receives only what
        // ItemStackSPacket's codec decodes from the client's bytes.
        registrar.playBidirectional(
                ItemStackSPacket.TYPE,
                ItemStackSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.itemstack.ServerPayloadHandler::handleData
                )
        );

        // Server-bound positions payload, registered separately from PositionsCPacket. Each
        // direction has its own TYPE, so the two never collide in the registry.
        registrar.playBidirectional(
                PositionsSPacket.TYPE,
                PositionsSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.positions.ServerPayloadHandler::handleData
                )
        );

        // Server-bound rotations payload, routed to the rotations package's server handler.
        registrar.playBidirectional(
                RotationsSPacket.TYPE,
                RotationsSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.rotations.ServerPayloadHandler::handleData
                )
        );

        // Server-bound scale payload, mirroring ScaleCPacket in the other direction.
        registrar.playBidirectional(
                ScaleSPacket.TYPE,
                ScaleSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.scale.ServerPayloadHandler::handleData
                )
        );

        // Server-bound selected-slot payload, handled on the server by the selectedslot package.
        registrar.playBidirectional(
                SelectedSlotSPacket.TYPE,
                SelectedSlotSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.selectedslot.ServerPayloadHandler::handleData
                )
        );

        // Server-bound slot-attachment payload. Here TYPE and STREAM_CODEC correctly come from the
        // same SlotAttachmentSPacket class.
        registrar.playBidirectional(
                SlotAttachmentSPacket.TYPE,
                SlotAttachmentSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.slotattachment.ServerPayloadHandler::handleData
                )
        );

        // Server-bound slot-mover payload, handled by the slotmover package's server handler.
        registrar.playBidirectional(
                SlotMoverSPacket.TYPE,
                SlotMoverSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.slotmover.ServerPayloadHandler::handleData
                )
        );

        // Server-bound toggle payload, routed to the toggle package's server handler.
        registrar.playBidirectional(
                ToggleSPacket.TYPE,
                ToggleSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.toggle.ServerPayloadHandler::handleData
                )
        );

        // Server-bound unique-item-settings payload, handled on the server side only.
        registrar.playBidirectional(
                UniqueItemSettingsSPacket.TYPE,
                UniqueItemSettingsSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.uniqueitemsettings.ServerPayloadHandler::handleData
                )
        );

        // Last registration. Any payload sent with the helpers below must have been registered in
        // this method first, or NeoForge cannot look up its codec.
        registrar.playBidirectional(
                WhitelistSPacket.TYPE,
                WhitelistSPacket.STREAM_CODEC, new DirectionalPayloadHandler<>(
                        EmptyClientPayloadHandler::handleData,
                        com.galsato.weaponmaster.setup.networking.server.whitelist.ServerPayloadHandler::handleData
                )
        );
    }

    /**
     * Intended for server-side code. The packet should be a CPacket, since only those have a real
     * client handler; an SPacket sent this way reaches EmptyClientPayloadHandler instead.
     */
    public static void sendToClient(CustomPacketPayload packet, ServerPlayer player) {
        // Sends to this single player's connection only, not to everyone else on the server.
        PacketDistributor.sendToPlayer(player, packet);
    }

    /**
     * Intended for client-side code. The packet should be an SPacket so the server routes it to a
     * real handler rather than to EmptyServerPayloadHandler.
     */
    public static void sendToServer(CustomPacketPayload packet) {
        // Goes over the client's current connection to the server, so it only makes sense while
        // that connection is in the play phase.
        PacketDistributor.sendToServer(packet);
    }
}
