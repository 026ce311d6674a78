/*
 * Stand-in for the tour supplier's server, which cannot be had here. It answers the app's
 * requests on 127.0.0.1 from stubs/supplier-data.json, the request and the clock. Settings (system
 * properties): supplier.port (8089, as in the app's URL strings) and supplier.data.
 */
package supplierserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SupplierServer {

    private static final String TOKEN = "5c1f7a3e-supplier-scanner";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter HISTORY_DATE = DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.ENGLISH);

    static class Supplier {
        int SupplierId;
        String SupplierCode, UserName, Password, EmailId, PhoneNo, SupplierLogo;
        List<String> BarcodeTypes = new ArrayList<>();
    }

    static class Booking {
        int BookingId, SupplierId, Adults = 1, Children, IsBookingdatewise, timeslotwise = 1, Amount = 30, DailyLimit;
        int TravelDay, BookingDay = -7;
        Integer ValidFromDay, ValidTillDay;
        String ReferenceNo, TourId, Barcode, TourName, OptionName, Options, BookingStatus = "Vouchered", TimeSlot = "10:00";
        double TotalAmount;
        List<String> Scans = new ArrayList<>();
        transient List<LocalDateTime> scanTimes = new ArrayList<>();
    }

    static class Coupon {
        int SupplierId, Adult, Children, Day, IsVerified;
        String Barcode, PersonName, MealName, FoodType, RestaurentName, RestaurantTypeName, BookingStatus = "Confirmed";
        String OpeningTime = "12:00", ClosingTime = "23:00";
    }

    static class Data {
        List<Supplier> suppliers;
        List<Booking> bookings;
        List<Coupon> coupons;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final LocalDate startDay = LocalDate.now();
    private HttpServer server;

    SupplierServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        for (Booking booking : data.bookings) {
            for (String scan : booking.Scans) {
                String[] parts = scan.split("T");
                booking.scanTimes.add(day(Integer.parseInt(parts[0])).atTime(LocalTime.parse(parts[1])));
            }
        }
    }

    /** Starts a server on the port and with the data the settings name. */
    public static SupplierServer start() throws IOException {
        SupplierServer stub = new SupplierServer(System.getProperty("supplier.data", "stubs/supplier-data.json"));
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("supplier.port", 8089)), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Supplier stand-in listening on http://127.0.0.1:" + Integer.getInteger("supplier.port", 8089));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject request = gson.fromJson(reader, JsonObject.class);
            JsonObject payload = request.getAsJsonObject("Payload");
            if (!TOKEN.equals(text(request, "Token"))) {
                status = 403;
                reply = message("Invalid token");
            } else {
                reply = answer(text(request, "ApiName"), payload);
                if (reply == null) {
                    status = 400;
                    reply = message("Unknown API");
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = message("Bad request: " + e.getMessage());
        }
        byte[] body = (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    Object answer(String apiName, JsonObject payload) {
        switch (String.valueOf(apiName)) {
            case "SupplierSignIn":
                return signIn(payload);
            case "ForgetPasswordSuppiler":
                return forgotPassword(text(payload, "EmailId"));
            case "GetActivityScannerBarcodeType":
                return barcodeTypes(text(payload, "SupplierId"));
            case "GetSuppilerHistory":
                return history(payload);
            case "VerifiedScannerBarcodev1":
            case "VerifiedScannerBarcode":
                return "Meal".equals(text(payload, "BarcodeType")) ? verifyMeal(payload) : verifyTicket(payload);
            default:
                return null;
        }
    }

    private Map<String, Object> signIn(JsonObject payload) {
        for (Supplier supplier : data.suppliers) {
            if (supplier.SupplierCode.equals(text(payload, "SupplierCode")) && supplier.UserName.equals(text(payload, "UserName"))
                    && supplier.Password.equals(text(payload, "Password"))) {
                Map<String, Object> reply = message("Welcome " + supplier.UserName);
                reply.put("Status", 0);
                reply.put("SupplierId", supplier.SupplierId);
                reply.put("SupplierLogo", supplier.SupplierLogo);
                reply.put("PhoneNo", supplier.PhoneNo);
                return reply;
            }
        }
        Map<String, Object> reply = message("Invalid supplier code, user name or password");
        reply.put("Status", 1);
        return reply;
    }

    private Map<String, Object> forgotPassword(String email) {
        for (Supplier supplier : data.suppliers) {
            if (supplier.EmailId.equalsIgnoreCase(email)) {
                return message("Your password has been sent to " + email);
            }
        }
        return message("No supplier is registered with " + email);
    }

    private List<Map<String, Object>> barcodeTypes(String supplierId) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Supplier supplier : data.suppliers) {
            if (String.valueOf(supplier.SupplierId).equals(supplierId)) {
                for (String type : supplier.BarcodeTypes) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("BarcodeType", type);
                    types.add(row);
                }
            }
        }
        return types;
    }

    private Object history(JsonObject payload) {
        LocalDate from = LocalDate.parse(text(payload, "BookingDateFrom"), HISTORY_DATE);
        LocalDate to = LocalDate.parse(text(payload, "BookingDateTo"), HISTORY_DATE);
        boolean verifiedOnly = "1".equals(text(payload, "IsVerified"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Booking booking : data.bookings) {
            LocalDate serviceDate = day(booking.TravelDay);
            if (String.valueOf(booking.SupplierId).equals(text(payload, "SupplierId")) && !serviceDate.isBefore(from)
                    && !serviceDate.isAfter(to) && (!verifiedOnly || !booking.scanTimes.isEmpty())) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ProductName", booking.TourName);
                row.put("PNRNo", booking.ReferenceNo);
                row.put("NoofAdult", booking.Adults);
                row.put("NoofChild", booking.Children);
                row.put("ServiceDate", midnight(serviceDate));
                row.put("TotalAmount", booking.TotalAmount);
                row.put("IsVerified1", booking.scanTimes.isEmpty() ? 0 : 1);
                row.put("OptionName", booking.OptionName);
                rows.add(row);
            }
        }
        return rows.isEmpty() ? "null" : rows;
    }

    private List<Map<String, Object>> verifyTicket(JsonObject payload) {
        List<Map<String, Object>> reply = new ArrayList<>();
        Booking booking = null;
        boolean offline = "1".equals(text(payload, "OnlineOfflineStatus"));
        for (Booking candidate : data.bookings) {
            if (offline ? candidate.Barcode.equals(text(payload, "Barcode"))
                    : candidate.ReferenceNo.equals(text(payload, "ReferenceNo")) && candidate.TourId.equals(text(payload, "TourId"))) {
                booking = candidate;
            }
        }
        if (booking == null) {
            return reply;
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        LocalDate travel = day(booking.TravelDay);
        LocalDate validFrom = booking.ValidFromDay == null ? travel : day(booking.ValidFromDay);
        LocalDate validTill = booking.ValidTillDay == null ? travel : day(booking.ValidTillDay);
        long scansToday = 0;
        for (LocalDateTime scan : booking.scanTimes) {
            if (scan.toLocalDate().equals(today)) {
                scansToday++;
            }
        }
        LocalDateTime slot = travel.atTime(LocalTime.parse(booking.TimeSlot));
        int existsCount;
        if ("Cancelled".equalsIgnoreCase(booking.BookingStatus)) {
            existsCount = 2;
        } else if (!"Vouchered".equalsIgnoreCase(booking.BookingStatus)) {
            existsCount = 3;
        } else if (!String.valueOf(booking.SupplierId).equals(text(payload, "SupplierId"))) {
            existsCount = 4;
        } else if (booking.DailyLimit == 0 && !booking.scanTimes.isEmpty()) {
            existsCount = 1;
        } else if (booking.DailyLimit > 0 && scansToday >= booking.DailyLimit) {
            existsCount = 9;
        } else if (booking.IsBookingdatewise == 1) {
            existsCount = today.isAfter(validTill) ? 5 : today.isBefore(validFrom) ? 8 : 0;
        } else if (booking.timeslotwise == 1) {
            existsCount = today.isBefore(travel) ? 7 : today.isAfter(travel) ? 5 : 0;
        } else {
            boolean inSlot = !now.isBefore(slot.minusMinutes(booking.Amount)) && !now.isAfter(slot.plusMinutes(booking.Amount));
            existsCount = inSlot ? 0 : 6;
        }
        if (existsCount == 0) {
            booking.scanTimes.add(now);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("bookingid", booking.BookingId);
        row.put("TourName", booking.TourName);
        row.put("Options", booking.Options);
        row.put("Persons", booking.Adults + booking.Children);
        row.put("TourStartTime", booking.TimeSlot);
        row.put("TimeSlot", booking.TimeSlot);
        row.put("Amount", booking.Amount);
        row.put("IsBookingdatewise", booking.IsBookingdatewise);
        row.put("timeslotwise", booking.timeslotwise);
        row.put("bookingdate", midnight(day(booking.BookingDay)));
        row.put("VoucheredDate", midnight(day(booking.BookingDay)));
        row.put("TravelDate", midnight(travel));
        row.put("SupplierBookingStartdate", midnight(validFrom));
        row.put("ValidFromDate", midnight(validFrom));
        row.put("ValidTillDate", midnight(validTill));
        row.put("ValidTill", validTill.toString());
        row.put("BookingStatus", booking.BookingStatus);
        row.put("IsVerified", booking.scanTimes.isEmpty() ? 0 : 1);
        if (!booking.scanTimes.isEmpty()) {
            row.put("ScannerDate", booking.scanTimes.get(booking.scanTimes.size() - 1).format(DATE_TIME));
        }
        row.put("ServerDate", now.format(DATE_TIME));
        row.put("ServerTime", now.format(TIME));
        row.put("ExistsCount", existsCount);
        reply.add(row);
        return reply;
    }

    private List<Map<String, Object>> verifyMeal(JsonObject payload) {
        List<Map<String, Object>> reply = new ArrayList<>();
        for (Coupon coupon : data.coupons) {
            if (coupon.Barcode.equals(text(payload, "Barcode"))) {
                LocalDateTime now = LocalDateTime.now();
                LocalDate mealDay = day(coupon.Day);
                int existsCount;
                if (!String.valueOf(coupon.SupplierId).equals(text(payload, "SupplierId"))) {
                    existsCount = 4;
                } else if ("Cancelled".equalsIgnoreCase(coupon.BookingStatus)) {
                    existsCount = 2;
                } else if (coupon.IsVerified == 1) {
                    existsCount = 1;
                } else if (mealDay.isBefore(now.toLocalDate())) {
                    existsCount = 3;
                } else if (mealDay.isAfter(now.toLocalDate())) {
                    existsCount = 5;
                } else {
                    existsCount = 0;
                    coupon.IsVerified = 1;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("PersonName", coupon.PersonName);
                row.put("MealName", coupon.MealName);
                row.put("Meal", coupon.MealName);
                row.put("FoodType", coupon.FoodType);
                row.put("RestaurentName", coupon.RestaurentName);
                row.put("RestaurantTypeName", coupon.RestaurantTypeName);
                row.put("Adult", coupon.Adult);
                row.put("Children", coupon.Children);
                row.put("OpeningTime", coupon.OpeningTime);
                row.put("ClosingTime", coupon.ClosingTime);
                row.put("TravelDate", midnight(mealDay));
                row.put("bookingdate", midnight(mealDay.minusDays(7)));
                row.put("BookingStatus", coupon.BookingStatus);
                row.put("IsVerified", coupon.IsVerified);
                row.put("SupplierId", coupon.SupplierId);
                row.put("ServerDate", now.format(DATE_TIME));
                row.put("ServerTime", now.format(TIME));
                row.put("ExistsCount", existsCount);
                reply.add(row);
            }
        }
        return reply;
    }

    private static String midnight(LocalDate date) {
        return date.atStartOfDay().format(DATE_TIME);
    }

    private LocalDate day(int offset) {
        return startDay.plusDays(offset);
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Message", message);
        return reply;
    }
}
