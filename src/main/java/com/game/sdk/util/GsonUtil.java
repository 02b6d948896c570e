package com.game.sdk.util;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/** The one Gson instance the app serializes request beans and parses responses with. */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * The type that {@code start} (a subclass of the generic class {@code base}) gives to
     * {@code base}'s first type parameter, e.g. {@code Foo} for
     * {@code new Callback<Foo>() {...}}; Object when it is left open.
     */
    public static Type typeArgument(Class<?> start, Class<?> base) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = start;
        while (c != null && c != base) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw;
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type a = args[i];
                    if (a instanceof TypeVariable && bound.containsKey(a)) {
                        a = bound.get(a);
                    }
                    bound.put(vars[i], a);
                }
            } else {
                raw = sup instanceof Class ? (Class<?>) sup : null;
            }
            c = raw;
        }
        if (c == null || base.getTypeParameters().length == 0) {
            return Object.class;
        }
        Type t = bound.get(base.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }
}
