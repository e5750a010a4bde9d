package app.encoding;

public final class StringTableDecoder {
    static {
        String property = null;
        try {
            property = System.getProperty("kotlin.jvm.serialization.use8to7");
        } catch (SecurityException e) {
            //  noop
        }
        "true".equals(property);
    }

    public static byte[] decodeBytes(String[] strings) {
        boolean needToCrop = false;
        byte[] compressed;
        if (strings.length > 0 && !strings[0].isEmpty()) {
            char first = strings[0].charAt(0);
            // Маркер '\u0000': символы копируются в байты без распаковки.
            if (first == '\u0000') {
                strings = strings.clone();
                strings[0] = strings[0].substring(1);
                int size = 0;
                for (String str : strings) {
                    size += str.length();
                }
                byte[] bytes = new byte[size];
                int pos = 0;

                for (String str : strings) {
                    int len = str.length();
                    for (int i = 0; i < len; ++pos) {
                        bytes[pos] = (byte) str.charAt(i++);
                    }
                }

                return bytes;
            }

            if (first == '\uFFFF') {
                needToCrop = true;
            }
        }


        String[] source;
        if (needToCrop) {
            source = strings.clone();
            source[0] = strings[0].substring(1);
        } else {
            source = strings;
        }


        int size = 0;
        for (String str : source) {
            size += str.length();
        }

        byte[] bytes = new byte[size];
        int pos = 0;
        for (String str : source) {
            int len = str.length();
            for (int i = 0; i < len; ++pos) {
                bytes[pos] = (byte) str.charAt(i);
                i++;
            }
        }

                for (int i = 0; i < size; i++) {
                    bytes[i] = (byte) ((bytes[i] + 127) & 0x7F);
                }
                compressed = new byte[7 * size / 8];
        /*
            7-битные значения упаковываются в 8-битные байты.
         */
                for (int i = 0, j = 0, p = 0; p < compressed.length; ++p) {
                    int tmp = (bytes[j] & 0xFF) >>> i;
                    int mask = (1 << (++i)) - 1;
                    int high = (bytes[++j] & mask) << (8 - i);
                    compressed[p] = (byte) (tmp + high);
                    if (i == 7) {
                        ++j;
                        i = 0;
                    }
                }

        return compressed;
    }

}
