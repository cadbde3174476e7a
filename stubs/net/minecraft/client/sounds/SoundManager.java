// Stand-in for Minecraft 1.21.1's SoundManager.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
  public final List<SimpleSoundInstance> played = new ArrayList<>();
  /**
   * Stores sounds; plays nothing.
   */
  public void play(SimpleSoundInstance sound) { played.add(sound); }
}
