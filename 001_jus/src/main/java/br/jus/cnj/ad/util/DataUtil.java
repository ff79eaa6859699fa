/*
 * Converts between millisecond durations and "HH:mm:ss" text, parses and formats java.util.Date
 * values with SimpleDateFormat patterns, and checks a date picked in a JavaFX DatePicker together
 * with an hour typed as text. isDataValida joins the picked date and the "HH:mm" text into a
 * LocalDateTime and leaves the decision to a predicate such as isDataFuturo or isDataPassado.
 */
package br.jus.cnj.ad.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.scene.control.DatePicker;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class DataUtil {

    final static Logger logger = Logger.getLogger(DataUtil.class);

    /**
     * Shared mutable formatter instances; formatarData(String, SimpleDateFormat) switches
     * whichever one it receives to strict parsing, and that setting stays for every later use of
     * the same object.
     */
    public static SimpleDateFormat sdfData = new SimpleDateFormat("dd/MM/yyyy");
    public static SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat sdfDataHoraUS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //Converte milisegundos para o formato hh:mm:ss
    public static String millisecondsToTime(Long millis) {
        if (millis == null) {
            return "00:00:00";
        }
        // Hours are total hours and are not wrapped at 24, while minutes and seconds are
        // remainders: 3,723,000 ms gives 1 h, 62-60=2 min and 3723-3720=3 s, so "01:02:03", and
        // 90,000,000 ms gives "25:00:00".
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    //Converte milisegundos para segundos
    public static long millisecondsToSeconds(Long millis) {
        // Truncates toward zero, so 1999 ms gives 1.
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }


    /**
     * Parses "date time" with a default, lenient formatter, so out-of-range fields roll over
     * instead of failing; a parse error is printed to stdout and gives null.
     */
    public static Date formatarData(String data, String hora) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy HH:mm");

            Date newData = fmt.parse(data + " " + hora);
            return newData;
        } catch (ParseException ex) {
            System.out.println("Erro ao realizar parse : '" + data + "' erro " + ex.toString());
            return null;
        }


    }

    public static Date formatarData(String data, SimpleDateFormat formato) {

        Date d = new Date();
        // Strict mode rejects values such as day 32 instead of rolling them into the next month.
        formato.setLenient(false);

        try {

            d = formato.parse(data);
            return d;

        } catch (ParseException ex) {
            System.out.println("Erro ao realizar parse : '" + data + "' erro " + ex.toString());
            return null;

        }

    }

    /**
     * Any exception thrown by format becomes a null result instead of propagating.
     */
    public static String formatarData(Date data, SimpleDateFormat formato) {
        try {
            return formato.format(data);
        } catch (Exception ex) {
            return null;
        }

    }

    public static Long timeToMilliSeconds(String time) {
        // Each field must be exactly two digits, but minutes and seconds are not range-checked:
        // "01:02:03" gives 3,600,000+120,000+3,000 = 3,723,000, and "00:99:00" gives 5,940,000.
        Pattern pattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
        Matcher matcher = pattern.matcher(time);
        if (matcher.matches()) {
            return Long.parseLong(matcher.group(1)) * 60 * 60 * 1000
                    + Long.parseLong(matcher.group(2)) * 60 * 1000
                    + Long.parseLong(matcher.group(3)) * 1000;
        } else {
            throw new IllegalArgumentException("Formato inválido" + time);
        }
    }

    /**
     * Returns false when no date is picked; otherwise it also writes the date back as the picker's
     * prompt text and uses only the first two ':' parts as hour and minute, so non-numeric or
     * missing parts throw.
     */
    public static boolean isDataValida(@NotNull DatePicker dtAudiencia, String txtHora, Predicate<LocalDateTime> condicao) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        if (dtAudiencia.getValue() != null) {
            LocalDate date = dtAudiencia.getValue();
            dtAudiencia.setPromptText(formatter.format(date));
            String[] hms = txtHora.split(":");
            LocalDateTime dataComHora = date.atTime(Integer.parseInt(hms[0]), Integer.parseInt(hms[1]));
            return condicao.test(dataComHora);
        }
        return false;
    }

    /**
     * Compared with the current clock; the exact same instant is neither future nor past.
     */
    public static boolean isDataFuturo(LocalDateTime dataDigitada) {
        return LocalDateTime.now().isBefore(dataDigitada);
    }

    public static boolean isDataPassado(LocalDateTime dataDigitada) {
        return LocalDateTime.now().isAfter(dataDigitada);
    }

    /**
     * Only the text before the first ':' is parsed and checked against the upper bound; minutes
     * are never examined and non-numeric text throws NumberFormatException.
     */
    public static boolean isHoraValida(String hora) {
        if (StringUtils.isBlank(hora)) {
            return false;
        }
        String[] hms = hora.split(":");
        int horas = Integer.parseInt(hms[0]);
        return horas <= 24;
    }

}
