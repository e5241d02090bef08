/*
 * Plain JUnit test of selectItems on both sides of SELECTION_SIZE.
 */
package com.zendevan.aronswallpaper.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ListUtilsTest {

    @Test
    public void keepsTheFirstItemsOfALongerListAndAllOfAShorterOne() {
        ArrayList<Integer> longer = new ArrayList<>();
        // Builds SELECTION_SIZE + 5 items. With a size of 10, the list holds 0 to 14, and only 0
        // to 9 may come back.
        for (int i = 0; i < ListUtils.SELECTION_SIZE + 5; i++) {
            longer.add(i);
        }
        assertEquals(longer.subList(0, ListUtils.SELECTION_SIZE), ListUtils.selectItems(longer));
        ArrayList<Integer> shorter = new ArrayList<>(Arrays.asList(7, 8, 9));
        // Three items are fewer than the limit, so all three come back in order.
        assertEquals(shorter, ListUtils.selectItems(shorter));
    }
}
