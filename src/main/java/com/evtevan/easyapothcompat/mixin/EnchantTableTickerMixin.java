package com.evtevan.easyapothcompat.mixin;

import com.evtevan.easyapothcompat.EasyApothCompat;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.EnchantmentTableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the enchanting table always use the book animation ticker on the client.
 *
 * <p>While the enchanting module is enabled, {@code getTicker} is cancelled at HEAD for
 * client levels and the enchanting table block entity type, and a ticker calling
 * {@link EnchantmentTableBlockEntity}'s book animation tick is returned instead of
 * whatever the original method would return.
 */
@Mixin(value = EnchantmentTableBlock.class, priority = 100)
public class EnchantTableTickerMixin {

    /**
     * Cancels the original {@code getTicker} at HEAD and substitutes a ticker that runs
     * the book animation unconditionally.
     */
    @Inject(
        method = "getTicker",
        at = @At("HEAD"),
        cancellable = true
    )
    public <T extends BlockEntity> void easyapothcompat$getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type,
                                                                  CallbackInfoReturnable<BlockEntityTicker<T>> cir) {
        if (!EasyApothCompat.enchModuleEnabled) return;
        // Server levels keep their original ticker; only the client animation is replaced.
        if (!level.f_46443_) return;
        // Exact type match; other block entity types fall through to the original method.
        if (type != BlockEntityType.f_58928_) return;
        cir.setReturnValue(bookAnimationTicker());
    }

    private static <T extends BlockEntity> BlockEntityTicker<T> bookAnimationTicker() {
        // The cast only holds because the type check above limits this ticker to enchanting table
        // entities.
        return (level, pos, state, blockEntity) -> EnchantmentTableBlockEntity.m_155503_(level, pos, state,
            (EnchantmentTableBlockEntity) blockEntity);
    }
}
