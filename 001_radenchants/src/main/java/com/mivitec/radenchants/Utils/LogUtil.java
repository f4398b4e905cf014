/*
 * Forwards messages to one SLF4J logger, obtained once from LogUtils, at info, warn or error
 * level. The varargs overloads pass their arguments on for SLF4J's {} placeholder substitution, as
 * the brush-luck messages in the mixins use.
 */
package com.mivitec.radenchants.Utils;

import com.mojang.logging.LogUtils;

import javax.annotation.Nullable;

import org.slf4j.Logger;

public class LogUtil {
    private static final Logger log = LogUtils.getLogger();

    public static void info(String msg) {
        log.info(msg);
    }

    public static void info(String msg, @Nullable Object... obj) {
        log.info(msg, obj);
    }

    public static void warn(String msg) {
        log.warn(msg);
    }

    public static void warn(String msg, @Nullable Object... obj) {
        log.warn(msg, obj);
    }

    public static void error(String msg) {
        log.error(msg);
    }

    public static void error(String msg, @Nullable Object... obj) {
        log.error(msg, obj);
    }
}
