package seat;

/** The names of a room's seats (microphones), as the seats and the room chat show them. */
public class SeatMessageUtils {
    public static String getBossSeatLabel(int seatNo, boolean isBoss) {
        return isBoss ? "老板位" : getSeatLabel(seatNo);
    }

    public static String getSeatLabel(int seatNo) {
        return seatNo == 0 ? "主持位" : seatNo + "号麦";
    }
}
