/*
 * Orders Shop objects by one criterion fixed at construction: by name alphabetically ignoring
 * case, or by points or hearts from highest to lowest.
 */
package de.evrodex.com.data;

import de.evrodex.com.model.Shop;

import java.util.Comparator;

public class ShopComparator implements Comparator<Shop> {

    public enum SortOrder {
        SORT_BY_NAME("name"),
        SORT_BY_HEARTS("hearts"),
        SORT_BY_POINTS("points");

        private final String label;

        SortOrder(String label) {
            this.label = label;
        }
    }

    private SortOrder sortOrder;

    public ShopComparator(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Shop shop, Shop o) {
        switch (sortOrder) {
            case SORT_BY_NAME:
                return shop.getName().toLowerCase().compareTo(o.getName().toLowerCase());
            case SORT_BY_POINTS:
                // Comparing o against shop, the reverse of the name case, puts larger values
                // first. With points 5 for shop and 3 for o, the result is negative, so the shop
                // with 5 sorts ahead.
                return Double.valueOf(o.getPts()).compareTo(Double.valueOf(shop.getPts()));
            case SORT_BY_HEARTS:
                return Double.valueOf(o.getHrts()).compareTo(Double.valueOf(shop.getHrts()));
            default:
                return Double.valueOf(o.getName()).compareTo(Double.valueOf(shop.getName()));
        }
    }
}
