/*
 * Client screen for a three-slot table menu: slot 0 holds a donor, slot 1 a weapon and slot 2 an
 * output. The two buttons send button ids 0 and 1 to the server and set a pending flag.
 * containerTick clears that flag when the menu's feedback counter changes, or after a timeout, and
 * starts a timed outcome display. render works out button activity and the status key before
 * super.render draws the background and labels. renderLabels rebuilds rowKeys, which render's
 * tooltip code then reads.
 */
package dev.evnoza.client;

import dev.evnoza.ClientConfig;
import dev.evnoza.Link;
import dev.evnoza.Profiles;
import dev.evnoza.Registration;
import dev.evnoza.TableMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class TableScreen extends AbstractContainerScreen<TableMenu> {
  private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("evnoza", "textures/gui/altar.png");
  private static final ResourceLocation SLOT = ResourceLocation.fromNamespaceAndPath("evnoza", "textures/gui/slot.png");
  private static final ResourceLocation OVERLAY = ResourceLocation.fromNamespaceAndPath("evnoza", "textures/gui/link_overlay.png");
  private static final ResourceLocation BUTTONS = ResourceLocation.fromNamespaceAndPath("evnoza", "textures/gui/buttons.png");
  private static final ResourceLocation ICONS = ResourceLocation.fromNamespaceAndPath("evnoza", "textures/gui/icons.png");
  private static final int PANEL_WIDTH = 320;
  private static final int PANEL_HEIGHT = 240;

  /**
   * Copies of the three slot stacks from the last tick, compared on each tick to detect changes.
   */
  private final ItemStack[] previous = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
  /**
   * Attribute keys of the rows drawn by the last renderLabels, in screen order, so render can map
   * a hovered row to its attribute.
   */
  private final List<String> rowKeys = new ArrayList<>();
  private RitualButton transfer;
  private RitualButton revert;
  private int ticks;
  private int scroll;
  /**
   * A value of -1 means no baseline yet, so the first feedback value is stored without starting an
   * outcome display.
   */
  private int lastReceipt = -1;
  /**
   * Ticks left in the outcome display. burstKind picks which one: 3 is rejected, 4 is inactive and
   * 5 is no response, while 0 to 2 leave the status to the slot checks.
   */
  private int burst;
  private int burstKind;
  /**
   * Counts the ticks spent waiting for a receipt. While pending is set, both buttons are disabled
   * and new requests are ignored.
   */
  private int pendingTicks;
  private boolean pending;
  private boolean readyBefore;
  /**
   * Translation key suffix for the status line, recomputed on every render.
   */
  private String state = "waiting";

  public TableScreen(TableMenu menu, Inventory inventory, Component title) {
    super(menu, inventory, title);
    imageWidth = PANEL_WIDTH;
    imageHeight = PANEL_HEIGHT;
    inventoryLabelY = 161;
    inventoryLabelX = 12;
  }

  private Component text(String key) {
    return Component.translatable("gui.evnoza." + key);
  }

  /**
   * Plays nothing when the client config turns sounds off. A base of 0.25 with a config volume of
   * 0.5 plays at 0.125.
   */
  private void sound(SoundEvent event, float pitch, float baseVolume) {
    if (!ClientConfig.ENABLED.get() || !ClientConfig.UI_SOUNDS.get()) return;
    float volume = baseVolume * ClientConfig.VOLUME.get().floatValue();
    minecraft.getSoundManager().play(SimpleSoundInstance.forUI(event, pitch, volume));
  }

  @Override protected void init() {
    super.init();
    // leftPos and topPos are only valid after super.init, and the buttons are rebuilt on every
    // init.
    transfer = addRenderableWidget(new RitualButton(leftPos + 14, topPos + 135, false));
    revert = addRenderableWidget(new RitualButton(leftPos + 166, topPos + 135, true));
  }

  /**
   * Sends id 1 for restore and 0 for apply as a menu button click. The pending guard stops a
   * second request until a receipt arrives or the wait times out.
   */
  private void request(boolean reverse) {
    if (pending) return;
    pending = true;
    pendingTicks = 0;
    sound(SoundEvents.AMETHYST_BLOCK_HIT, reverse ? 0.80F : 1.40F, 0.25F);
    minecraft.gameMode.handleInventoryButtonClick(menu.containerId, reverse ? 1 : 0);
  }

  @Override protected void containerTick() {
    super.containerTick();
    ticks++;
    int receipt = menu.feedback();
    // The first tick only records a baseline.
    if (lastReceipt < 0) lastReceipt = receipt;
    else if (receipt != lastReceipt) {
      // a changed receipt ends the wait; its value modulo 4 tells the outcome
      lastReceipt = receipt;
      pending = false;
      // A receipt of 7 gives burstKind 3, which shows rejected for 20 ticks and plays a low bass
      // note.
      burstKind = receipt % 4;
      burst = 20;
      if (burstKind == 3) sound(SoundEvents.NOTE_BLOCK_BASS.value(), 0.70F, 0.22F);
    }
    if (burst > 0) burst--;
    // The wait ends on the 101st pending tick with no receipt change and shows no_response for 20
    // ticks.
    if (pending && ++pendingTicks > 100) {
      pending = false;
      burstKind = 5;
      burst = 20;
    }

    for (int i = 0; i < 3; i++) {
      ItemStack current = menu.getSlot(i).getItem();
      // ticks > 2 skips the initial slot sync, and burst == 0 mutes slot clicks during an outcome
      // display. The pitch is higher when an item arrives and lower when one is removed.
      if (ticks > 2 && burst == 0 && !ItemStack.isSameItemSameComponents(current, previous[i])) {
        sound(SoundEvents.AMETHYST_BLOCK_HIT, current.isEmpty() ? 0.85F : 1.30F, 0.15F);
      }
      // A weapon that stays in slot 1 but loses its link component starts a 40-tick inactive
      // display, unless an outcome display is already running.
      if (i == 1 && burst == 0
          && previous[i].has(Registration.LINK.get())
          && !current.isEmpty()
          && !current.has(Registration.LINK.get())) {
        burstKind = 4;
        burst = 40;
      }
      // Copied so that later changes to the slot stack cannot alter the next comparison.
      previous[i] = current.copy();
    }
    boolean nowReady = ready();
    // Chimes only when the table changes from not ready to ready.
    if (nowReady && !readyBefore && ticks > 2) sound(SoundEvents.AMETHYST_BLOCK_CHIME, 1.60F, 0.15F);
    readyBefore = nowReady;
  }

  /**
   * True when the donor and weapon are present, neither carries a link and the output slot is
   * empty. This same test enables the apply button.
   */
  private boolean ready() {
    ItemStack donor = menu.getSlot(0).getItem();
    ItemStack weapon = menu.getSlot(1).getItem();
    return !donor.isEmpty()
        && !weapon.isEmpty()
        && !donor.has(Registration.LINK.get())
        && !weapon.has(Registration.LINK.get())
        && menu.getSlot(2).getItem().isEmpty();
  }

  @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
    g.blit(TEXTURE, leftPos, topPos, 0, 0, PANEL_WIDTH, PANEL_HEIGHT,
        PANEL_WIDTH, PANEL_HEIGHT);

    boolean linked = menu.getSlot(1).getItem().has(Registration.LINK.get());
    for (int i = 0; i < 3; i++) {
      Slot slot = menu.getSlot(i);
      // The 32-pixel frame is shifted by 8 so the 16-pixel slot sits in its middle.
      int x = leftPos + slot.x - 8;
      int y = topPos + slot.y - 8;
      g.blit(SLOT, x, y, 0, 0, 32, 32, 32, 32);
      // Highlights the weapon slot while it is linked, and any of the three slots under the mouse.
      if ((i == 1 && linked) || isHovering(slot.x - 1, slot.y - 1, 18, 18, mouseX, mouseY)) {
        g.blit(OVERLAY, x, y, 0, 0, 32, 32, 32, 32);
      }
      if (slot.getItem().isEmpty()) {
        // Placeholder icons are drawn only in empty slots: 7 for the donor, 0 for the weapon and 8
        // for the output.
        icon(g, i == 0 ? 7 : i == 1 ? 0 : 8, leftPos + slot.x, topPos + slot.y);
      }
    }

    boolean animated = ClientConfig.ANIMATION.get();
    if ((ready() || linked || pending || burst > 0) && animated) {
      // Uses one color during a rejected display, another when linked and a third otherwise.
      int accent = burstKind == 3 && burst > 0 ? 0xFFD98798
          : linked ? 0xFF91EEEA : 0xFFC99AFA;
      float phase = (ticks + partialTick) / 30.0F;
      // The corners of a triangle relative to the panel. Each track runs from one corner to the
      // next, and track 2 wraps back to corner 0.
      int[][] points = {{88, 56}, {32, 112}, {144, 112}};
      for (int track = 0; track < 3; track++) {
        for (int spark = 0; spark < 3; spark++) {
          // Three sparks per track, a third apart. At phase 1.5, spark 2 sits at (1.5 + 0.667) % 1
          // ≈ 0.17 of the way along.
          float p = (phase + spark / 3.0F) % 1.0F;
          int[] a = points[track];
          int[] b = points[(track + 1) % 3];
          int x = leftPos + (int) (a[0] + (b[0] - a[0]) * p);
          int y = topPos + (int) (a[1] + (b[1] - a[1]) * p);
          g.fill(x - 2, y - 2, x + 3, y + 3, 0x444FCFD5);
          g.fill(x, y, x + 1, y + 1, accent);
        }
      }
      // The alpha swings between 20 and 100 and is combined with the accent's RGB.
      int alpha = (int) (60 + 40 * Math.sin(phase * 4.0F));
      g.fill(leftPos + 85, topPos + 85, leftPos + 92, topPos + 92,
          (alpha << 24) | (accent & 0xFFFFFF));
    }
    if (burstKind == 4 && burst > 0) icon(g, 6, leftPos + 80, topPos + 80);
    // Drawn after the inactive icon at the same spot, so the linked icon is on top.
    if (linked) icon(g, 5, leftPos + 80, topPos + 80);
    if (pending) {
      // The bar grows 3 pixels per pending tick and reaches its 130-pixel cap at tick 44.
      int w = Math.min(130, pendingTicks * 3);
      g.fill(leftPos + 175, topPos + 128, leftPos + 175 + w, topPos + 130, 0xFFB594D9);
    }
  }

  /**
   * The sheet is 144×16, holding nine 16-pixel icons in a row, and the index selects the
   * horizontal offset.
   */
  private void icon(GuiGraphics g, int index, int x, int y) {
    g.blit(ICONS, x, y, index * 16, 0, 16, 16, 144, 16);
  }

  /**
   * Cuts the text to the given width, then centers it on x, without a shadow.
   */
  private void center(GuiGraphics g, Component component, int x, int y, int width, int color) {
    String value = font.plainSubstrByWidth(component.getString(), width);
    g.drawString(font, value, x - font.width(value) / 2, y, color, false);
  }

  /**
   * Coordinates here are relative to the panel, because the container screen translates to leftPos
   * and topPos before drawing labels.
   */
  @Override protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    center(graphics, text("title"), 160, 12, 270, 0xFFE5D5F1);
    center(graphics, text("source"), 88, 31, 120, 0xFFD9B7F3);
    center(graphics, text("weapon"), 41, 84, 61, 0xFFAADFE5);
    center(graphics, text("output"), 131, 84, 61, 0xFFAADFE5);

    ItemStack donor = menu.getSlot(0).getItem();
    ItemStack weapon = menu.getSlot(1).getItem();
    // Null for an unlinked weapon, which switches the column header between result and current.
    Link link = weapon.get(Registration.LINK.get());
    center(graphics, text("stats"), 241, 35, 132, 0xFFE5D5F1);
    graphics.drawString(font, text("base"), 201, 49, 0xFFA99BB8, false);
    center(graphics, text(link == null ? "result" : "current"), 282, 49, 56, 0xFFA7E3DD);

    rowKeys.clear();
    if (!weapon.isEmpty()) {
      // A linked weapon lists the attributes recorded in its link. Otherwise the keys come from
      // Profiles.selected().
      List<String> keys = link != null ? link.attributes() : Profiles.selected();
      ItemAttributeModifiers original = Profiles.original(weapon);
      ItemAttributeModifiers current = Profiles.preview(donor, weapon);
      // Keeps only keys that appear in either the original or the previewed modifiers.
      List<String> visible = keys.stream()
          .filter(key -> original.modifiers().stream().anyMatch(entry -> Profiles.key(entry).equals(key))
              || current.modifiers().stream().anyMatch(entry -> Profiles.key(entry).equals(key)))
          .toList();
      // mouseScrolled only bounds scroll at 0, so the top end is clamped here. With 5 visible rows
      // the maximum is 2, and a scroll of 4 becomes 2.
      scroll = Math.min(scroll, Math.max(0, visible.size() - 3));
      for (int row = 0; row < Math.min(3, visible.size() - scroll); row++) {
        String key = visible.get(row + scroll);
        rowKeys.add(key);
        int y = 61 + row * 18;
        // Picks the row icon from substrings of the attribute key and falls back to 0.
        icon(graphics, key.contains("speed") ? 1 : key.contains("range") ? 2
            : key.contains("crit") ? 3 : key.contains("pierce") || key.contains("shred") ? 4 : 0, 174, y - 3);
        Attribute attribute = BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.parse(key));
        graphics.drawString(font,
            font.plainSubstrByWidth(Component.translatable(attribute.getDescriptionId()).getString(), 120),
            190, y, 0xFFC4B8CF, false);
        graphics.drawString(font,
            font.plainSubstrByWidth(format(Profiles.value(original, key), key), 38),
            205, y + 8, 0xFFBCAECC, false);
        graphics.drawString(font,
            font.plainSubstrByWidth(format(Profiles.value(current, key), key), 38),
            267, y + 8, 0xFFA7E3DD, false);
      }
      if (visible.size() > 3) {
        // With 5 rows and scroll 1 this reads "2–4 / 5".
        graphics.drawString(font,
            (scroll + 1) + "–" + Math.min(scroll + 3, visible.size()) + " / " + visible.size(),
            174, 115, 0xFF8E829E, false);
      }
    } else {
      center(graphics, text("insert"), 240, 80, 128, 0xFFA99BB8);
    }

    center(graphics, text(state), 249, 123, 114, burstKind == 3 && burst > 0 ? 0xFFED9AAB : 0xFFB9DCDB);
    graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFFA99BB8, false);
  }

  /**
   * Keys in the listed set of paths are shown as percentages, so 0.05 becomes "5.0%". Other values
   * use two decimals, but magnitudes above 9999 switch to two significant digits, so 12345 becomes
   * "1.2e+04".
   */
  private String format(double value, String key) {
    boolean percent = key.startsWith("apothic_attributes:")
        && Set.of("crit_chance", "crit_damage", "armor_shred", "life_steal", "draw_speed", "arrow_damage",
            "arrow_velocity", "current_hp_damage", "overheal", "prot_shred")
            .contains(key.substring(key.indexOf(':') + 1));
    if (percent) return String.format(Locale.ROOT, "%.1f%%", value * 100.0);
    String pattern = Math.abs(value) > 9999 ? "%.2g" : "%.2f";
    return String.format(Locale.ROOT, pattern, value);
  }

  @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    ItemStack weapon = menu.getSlot(1).getItem();
    boolean linked = weapon.has(Registration.LINK.get());
    // Set before super.render so the widgets and labels drawn in this frame use current values.
    transfer.active = !pending && ready();
    revert.active = !pending && linked && menu.getSlot(2).getItem().isEmpty();
    state = pending ? "awaiting" : burst > 0 && burstKind == 5 ? "no_response"
        : burst > 0 && burstKind == 4 ? "inactive"
        : burst > 0 && burstKind == 3 ? "rejected"
        : !menu.getSlot(2).getItem().isEmpty() ? "collect"
        : linked ? "linked"
        : ready() ? "ready" : "waiting";
    super.render(g, mouseX, mouseY, partialTick);
    renderTooltip(g, mouseX, mouseY);
    // Only the first matching hover region shows a tooltip.
    if (linked && isHovering(72, 40, 32, 32, mouseX, mouseY)) {
      g.renderTooltip(font,
          font.split(Component.literal(text("escrow").getString() + ": "
              + weapon.get(Registration.LINK.get()).donorName()), 220), mouseX, mouseY);
    } else if (isHovering(170, 58, 141, 57, mouseX, mouseY)) {
      // Rows are 18 pixels tall starting at 58, so mouseY at topPos + 80 gives row 1. The bound
      // check skips rows that were not drawn.
      int index = (mouseY - topPos - 58) / 18;
      if (index >= 0 && index < rowKeys.size()) {
        Attribute attribute = BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.parse(rowKeys.get(index)));
        g.renderTooltip(font, Component.translatable(attribute.getDescriptionId()), mouseX, mouseY);
      }
    } else if (isHovering(170, 114, 141, 19, mouseX, mouseY)) {
      g.renderTooltip(font, font.split(text("explanation"), 260), mouseX, mouseY);
    } else if (isHovering(14, 135, 140, 20, mouseX, mouseY) && !transfer.active) {
      g.renderTooltip(font, font.split(text(pending ? "awaiting" : "transfer_help"), 220), mouseX, mouseY);
    } else if (isHovering(166, 135, 140, 20, mouseX, mouseY) && !revert.active) {
      g.renderTooltip(font, font.split(text("revert_help"), 220), mouseX, mouseY);
    }
  }

  /**
   * A click on a disabled button is consumed and plays a bass note. Any other click goes to the
   * default handling.
   */
  @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
    if (button == 0 && !pending
        && ((!transfer.active && isHovering(14, 135, 140, 20, mouseX, mouseY))
            || (!revert.active && isHovering(166, 135, 140, 20, mouseX, mouseY)))) {
      sound(SoundEvents.NOTE_BLOCK_BASS.value(), 0.70F, 0.16F);
      return true;
    }
    return super.mouseClicked(mouseX, mouseY, button);
  }

  @Override public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
    if (isHovering(170, 29, 141, 103, mouseX, mouseY)) {
      // A negative deltaY, wheel down, moves one row further down the list.
      scroll = Math.max(0, scroll + (deltaY < 0 ? 1 : -1));
      return true;
    }
    return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
  }

  /**
   * One class serves both buttons, and reverse selects restore over apply.
   */
  private final class RitualButton extends AbstractButton {
    private final boolean reverse;
    private boolean hovered;

    RitualButton(int x, int y, boolean reverse) {
      super(x, y, 140, 20, TableScreen.this.text(reverse ? "restore" : "apply"));
      this.reverse = reverse;
    }

    @Override public void onPress() {
      TableScreen.this.request(reverse);
    }

    @Override protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
      int column = reverse ? 3 : 0;
      // Textures come from six 20-pixel rows, with apply at rows 0–2 and restore at 3–5, each set
      // ordered normal, hovered and inactive. An inactive restore button uses v = (3 + 2) * 20 =
      // 100.
      int row = !active ? 2 : isHoveredOrFocused() ? 1 : 0;
      g.blit(BUTTONS, getX(), getY(), 0, (column + row) * 20, 140, 20, 140, 120);
      // Only an active apply button gets the pulsing underline.
      if (active && !reverse && ClientConfig.ANIMATION.get()) {
        int alpha = (int) (60 + 40 * Math.sin((ticks + partialTick) / 6.0));
        g.fill(getX() + 12, getY() + 18, getX() + 128, getY() + 19, (alpha << 24) | 0xD5A2FF);
      }
      g.drawCenteredString(font, getMessage(), getX() + 70, getY() + 6,
          active ? 0xFFF0E4FF : 0xFF83798F);
      // hovered keeps last frame's state, so the sound plays only when the pointer enters.
      if (isHovered() && !hovered && active) {
        sound(SoundEvents.AMETHYST_BLOCK_HIT, 1.80F, 0.08F);
      }
      hovered = isHovered();
    }

    @Override protected void updateWidgetNarration(NarrationElementOutput output) {
      defaultButtonNarrationText(output);
    }

    /**
     * Mutes the default click sound because request plays its own.
     */
    @Override public void playDownSound(SoundManager manager) {}
  }
}
