/*
 * Registers two item-stack data attachments under the easyapothcompat namespace through one
 * deferred register. Both default to an empty stack, so a table that was never given an item reads
 * as empty rather than null. Only the stored item is written to saved data, and only while it
 * holds something.
 */
package com.evtevan.easyapothcompat;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data attachments backing the reroll mechanic.
 *
 * <p>{@link #STORED_ITEM} holds the single item placed into the enchanting table through its item
 * handler. {@link #RENDER_LAPIS} holds a lapis stack for rendering.
 */
public final class EacAttachments {

    /**
     * Both attachments below are added to this register, and their suppliers resolve only after
     * the register has taken part in registration.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister
            .create(NeoForgeRegistries.ATTACHMENT_TYPES, "easyapothcompat");

    /** The stored item. Serialized only when non-empty. */
    public static final Supplier<AttachmentType<ItemStack>> STORED_ITEM = ATTACHMENT_TYPES.register(
            "stored_item",
            () -> AttachmentType.builder(() -> ItemStack.EMPTY)
                    .serialize(ItemStack.CODEC, stack -> !stack.isEmpty())
                    .build());

    /** Lapis stack used for rendering; never serialized. */
    public static final Supplier<AttachmentType<ItemStack>> RENDER_LAPIS = ATTACHMENT_TYPES.register(
            "render_lapis",
            () -> AttachmentType.builder(() -> ItemStack.EMPTY).build());

    private EacAttachments() {}
}
