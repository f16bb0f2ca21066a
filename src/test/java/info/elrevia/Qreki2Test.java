package info.elrevia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Values computed with a separate astronomy library for Japan time. */
public class Qreki2Test {

    @Test
    public void rokuyoFollowsTheLunarMonthAndDay() {
        assertEquals(5, Qreki2.RokuYo(2024, 1, 1));    // 11/20
        assertEquals(0, Qreki2.RokuYo(2025, 1, 1));    // 12/2, across the year's end
        assertEquals(0, Qreki2.RokuYo(2024, 2, 10));   // lunar new year
        assertEquals(1, Qreki2.RokuYo(2023, 3, 22));   // first day of the leap 2nd month
        assertEquals(5, Qreki2.RokuYo(2025, 7, 25));   // first day of the leap 6th month
        assertEquals(0, Qreki2.RokuYo(2026, 12, 17));  // 11/9
    }

    @Test
    public void solarTermOnlyOnItsDay() {
        assertEquals(0, Qreki2.check_24sekki(2024, 3, 20));
        assertEquals(6, Qreki2.check_24sekki(2024, 6, 21));
        assertEquals(12, Qreki2.check_24sekki(2024, 9, 22));
        assertEquals(18, Qreki2.check_24sekki(2024, 12, 21));
        assertEquals(21, Qreki2.check_24sekki(2025, 2, 3));
        assertEquals(12, Qreki2.check_24sekki(2026, 9, 23));
        assertEquals(-1, Qreki2.check_24sekki(2024, 3, 21));
        assertEquals(-1, Qreki2.check_24sekki(2024, 12, 22));
    }
}
