package ixneren.backend;

/** Tests only: marks an order of the stand-in's store paid, as a payment channel's notice would (no channel pays here). */
public final class Payments {
    private Payments() {
    }

    public static void notice(Server server, int uid, String id) {
        for (OrderApi.Order o : OrderApi.orders(server, uid)) {
            if (o.id.equals(id)) o.paid = true;
        }
    }
}
