package com.velrelor.bridge;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtility {
    /**
     * Returns the exception with its stack trace as text, as printStackTrace writes it.
     */
    public static String getExceptionTrace(Throwable throwable) {
        if (throwable == null)
            return "";
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
