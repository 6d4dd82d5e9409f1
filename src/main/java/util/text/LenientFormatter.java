package util.text;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class LenientFormatter {

    /**
     * Returns the {@code template} string with each {@code "%s"} replaced by the
     * next argument, in order. Arguments left over once the placeholders run out
     * are appended in square braces.
     */
    public static String format(@NullableDecl String template, @NullableDecl Object... args) {
        // A null template becomes the four-character text "null", so a null template never throws
        // here.
        template = String.valueOf(template); // null -> "null"

        // A null array counts as one argument, shown as "(Object[])null".
        if (args == null) {
            args = new Object[] {"(Object[])null"};
        }

        // turn every argument into its printable string form
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            String printableString;
            // A toString() that throws is caught so one bad argument never makes formatting fail.
            try {
                printableString = String.valueOf(arg);
            } catch (Exception e) {
                // Default toString() behavior - see Object.toString()
                String objectToString =
                        arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                printableString = "<" + objectToString + " threw " + e.getClass().getName() + ">";
            }
            args[i] = printableString;
        }

        // start substituting the arguments into the '%s' placeholders
        int templateStart = 0;
        // Sized for the template plus about 16 characters per argument, to cut down on regrowth.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            // Skips the two characters of "%s", so the next search starts after this placeholder.
            templateStart = placeholderStart + 2;
        }
        // Appends whatever follows the last placeholder that was used, or the whole template if
        // none was found.
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
