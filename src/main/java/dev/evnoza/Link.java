/*
 * Holds the data attached to a linked item (its id, an attribute-modifier profile, the transferred
 * attribute ids and a donor name), and CODEC stores these under the keys id, profile, attributes
 * and donor_name.
 */
package dev.evnoza;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public record Link(UUID id, ItemAttributeModifiers profile, List<String> attributes, String donorName) {
    public static final Codec<Link> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("id").forGetter(Link::id),
            ItemAttributeModifiers.CODEC.fieldOf("profile").forGetter(Link::profile),
            Codec.STRING.listOf().fieldOf("attributes").forGetter(Link::attributes),
            Codec.STRING.fieldOf("donor_name").forGetter(Link::donorName)
    ).apply(instance, Link::new));

    /**
     * List.copyOf makes the list unmodifiable and throws NullPointerException for a null list or a
     * null element.
     */
    public Link { attributes = List.copyOf(attributes); }
}
