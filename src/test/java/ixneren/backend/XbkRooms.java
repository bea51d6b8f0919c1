package ixneren.backend;

/** Tests only: gives a small-class room of the stand-in a password, as its classroom account could (xbk.json gives none). */
public final class XbkRooms {
    private XbkRooms() {
    }

    public static void password(Server server, String roomId, String password) {
        XbkApi.room(XbkApi.DATA.get(server), roomId).password = password;
    }
}
