/*
 * Builds random strings of letters and digits from one shared SecureRandom; a length of 0 or less
 * gives an empty string.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomStringUtil {

    public static SecureRandom random;

    static {
        random = new SecureRandom();
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each position is a letter half the time and a digit otherwise. For a letter, 65
            // ('A') or 97 ('a') plus 0–25 is added.
            boolean isChar = (random.nextInt(2) % 2 == 0);
            if (isChar) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                sb.append((char) (choice + random.nextInt(26)));
            } else {
                sb.append(Integer.toString(random.nextInt(10)));
            }
        }
        return sb.toString();
    }
}
