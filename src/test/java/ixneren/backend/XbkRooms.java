package ixneren.backend;

/** Tests only: gives a small-class room of the stand-in a password, as its classroom account could (xbk.json gives none). */
public final class XbkRooms {
    private XbkRooms() {
    }

    public static void password(Server server, String roomId, String password) {
        for (XbkApi.Room r : XbkApi.DATA.get(server).rooms) {
            if (r.id.equals(roomId)) r.password = password;
        }
    }
}
