// Stand-in for the mixin transformer: the stand-in's target methods call these hooks, which run the configured mixins' matching handlers.
package net.neoforged.fml.loading;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.*;
import org.objectweb.asm.*;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.*;

public final class Mixins {
  private static final Map<String, List<Method>> HANDLERS = new HashMap<>();

  public static void addConfig(String resource, ClassLoader loader) throws IOException, ClassNotFoundException {
    Map<?, ?> config = new Gson().fromJson(new InputStreamReader(loader.getResourceAsStream(resource)), Map.class);
    for (Object name : (List<?>) config.get("mixins")) {
      String mixin = config.get("package") + "." + name;
      List<String> targets = new ArrayList<>();
      new ClassReader(loader.getResourceAsStream(mixin.replace('.', '/') + ".class")).accept(new ClassVisitor(Opcodes.ASM9) {
        @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
          return !descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
            @Override public AnnotationVisitor visitArray(String key) {
              return !key.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                @Override public void visit(String unnamed, Object value) { targets.add(((Type) value).getClassName()); }
              };
            }
          };
        }
      }, ClassReader.SKIP_CODE);
      for (Method handler : Class.forName(mixin, false, loader).getDeclaredMethods()) {
        handler.setAccessible(true);
        targets.forEach(target -> HANDLERS.computeIfAbsent(target, key -> new ArrayList<>()).add(handler));
      }
    }
  }

  public static void atHead(Class<?> target, String method, Object... args) { inject(target, method, "HEAD", false, null, args); }

  public static <R> R atReturn(Class<?> target, String method, R value, Object... args) { return inject(target, method, "RETURN", true, value, args); }

  @SuppressWarnings("unchecked")
  public static <A> A modifyArg(Class<?> target, String method, String invoked, int index, Object... args) {
    for (Method handler : HANDLERS.getOrDefault(target.getName(), List.of())) {
      ModifyArg modify = handler.getAnnotation(ModifyArg.class);
      if (modify != null && names(modify.method(), method) && modify.at().value().equals("INVOKE") && modify.at().target().equals(invoked) && modify.index() == index)
        args[index] = call(handler, handler.getParameterCount() == 1 ? new Object[]{args[index]} : args);
    }
    return (A) args[index];
  }

  @SuppressWarnings("unchecked")
  private static <R> R inject(Class<?> target, String method, String at, boolean returns, R value, Object[] args) {
    for (Method handler : HANDLERS.getOrDefault(target.getName(), List.of())) {
      Inject inject = handler.getAnnotation(Inject.class);
      // Selectors match only on the name before any "(", so a descriptor is ignored, unlike Mixin,
      // which uses it to pick an overload.
      if (inject == null || !names(inject.method(), method) || Arrays.stream(inject.at()).noneMatch(point -> point.value().equals(at))) continue;
      CallbackInfo info = returns ? new CallbackInfoReturnable<>(method, inject.cancellable(), value) : new CallbackInfo(method, inject.cancellable());
      Object[] all = Arrays.copyOf(args, args.length + 1);
      all[args.length] = info;
      // Cancelling is never read back, so a cancelled HEAD inject does not end the target early,
      // as it does under Mixin.
      call(handler, handler.getParameterCount() == 1 ? new Object[]{info} : all);
      if (returns) value = ((CallbackInfoReturnable<R>) info).getReturnValue();
    }
    return value;
  }

  private static boolean names(String[] names, String method) {
    return Arrays.stream(names).anyMatch(name -> name.split("\\(")[0].equals(method));
  }

  static Object call(Method method, Object... args) {
    try {
      // With no receiver, only static handlers run here; Mixin merges instance handlers into the
      // target.
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
