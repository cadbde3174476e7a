// Stand-in for FML 4's loader: finds mods through META-INF/neoforge.mods.toml and does FML's part for them.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;
import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.*;
import net.neoforged.fml.event.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.registries.*;

public final class FMLLoader {
  private static boolean loaded;

  public static synchronized void load(Path gameDir, Dist dist) throws Exception {
    if (loaded) return;
    loaded = true;
    FMLPaths.loadAbsolutePaths(gameDir);
    Items.AIR.asItem(); // the vanilla content registers itself as its classes load
    CreativeModeTabs.FUNCTIONAL_BLOCKS.location();
    ClassLoader loader = FMLLoader.class.getClassLoader();
    List<IEventBus> buses = new ArrayList<>();
    for (var url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
      Path toml = Path.of(url.toURI()), root = toml.getParent().getParent();
      Config info = TomlFormat.instance().createParser().parse(Files.readString(toml));
      // Only the first [[mods]] entry is read; FML loads every mod listed.
      String modId = info.<List<Config>>get("mods").get(0).get("modId");
      for (Config mixins : info.<List<Config>>getOrElse("mixins", List.of())) Mixins.addConfig(mixins.get("config"), loader);
      try (InputStream lang = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) { if (lang != null) Language.getInstance().load(lang); }
      IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
      ModContainer container = new ModContainer(modId, modBus);
      List<Class<?>> classes = new ArrayList<>();
      for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
        String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
        classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
      }
      for (Class<?> type : classes) {
        Mod mod = type.getAnnotation(Mod.class);
        if (mod == null || !mod.value().equals(modId)) continue;
        Constructor<?> constructor = type.getConstructors()[0];
        constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : dist).toArray());
      }
      for (Class<?> type : classes) {
        EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
        if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) for (Method method : type.getMethods())
          if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
            // each listener goes on the bus its event belongs to
            Class<? extends Event> event = method.getParameterTypes()[0].asSubclass(Event.class);
            (IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS).addListener(event, e -> Mixins.call(method, e));
          }
      }
      buses.add(modBus);
    }
    for (var registry : List.copyOf(BuiltInRegistries.ALL.values())) buses.forEach(bus -> bus.post(new RegisterEvent(registry)));
    if (dist == Dist.CLIENT) buses.forEach(bus -> bus.post(new RegisterMenuScreensEvent()));
    // Tab contents events fire once here, at load and on both sides; NeoForge fires them when tab
    // contents are built.
    for (var tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet())
      buses.forEach(bus -> bus.post(new BuildCreativeModeTabContentsEvent(BuiltInRegistries.CREATIVE_MODE_TAB.get(tab), ResourceKey.create(Registries.CREATIVE_MODE_TAB, tab))));
    // Only client configs load here, and only on the client; FML also loads common and startup
    // configs on both sides.
    if (dist == Dist.CLIENT) ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
  }
}
