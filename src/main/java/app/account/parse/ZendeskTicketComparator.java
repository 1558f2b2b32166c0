/*
 * Orders ticket models newest first by update time. compare returns 1 when the first ticket was
 * updated earlier, -1 when later, and 0 for equal millisecond times.
 */
package app.account.parse;

import com.alsabex.api.model.account.ZendeskTicketModel;

import java.util.Comparator;

public final class ZendeskTicketComparator implements Comparator {

    @Override
    public int compare(final Object o1, final Object o2) {
        // The raw Comparator casts each argument, so a non-ticket element throws
        // ClassCastException.
        final ZendeskTicketModel ticket1 = (ZendeskTicketModel)o1;
        final ZendeskTicketModel ticket2 = (ZendeskTicketModel)o2;
        // For example, with updates at 100 ms and 200 ms this returns 1, so the older ticket sorts
        // after the newer one.
        if (ticket1.getUpdatedAt().getTime() < ticket2.getUpdatedAt().getTime()) {
            return 1;
        }
        if (ticket2.getUpdatedAt().getTime() < ticket1.getUpdatedAt().getTime()) {
            return -1;
        }
        return 0;
    }
}
