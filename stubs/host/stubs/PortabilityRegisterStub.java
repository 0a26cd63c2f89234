// Stand-in for the number portability register: getnumber.aspx?number=0XXXXXXXXX answers the
// number's current operator in the element ctl00_ContentPlaceHolder1_urlOperator and, only for a
// ported number, its first operator in ctl00_ContentPlaceHolder1_urlOperatorInitial. The first
// operator comes from the prefix (069 Vodafone, 068 AMC, 067 Eagle, 066 Plus); the current one from
// the list of ported numbers, where the number stands in it.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortabilityRegisterStub implements HttpHandler {
    private static final Map<String, String> OPERATORS = Map.of(
            "069", "Vodafone Albania Sh.a",
            "068", "Albanian Mobile Communications Sh.a.",
            "067", "Eagle Mobile Sh.a.",
            "066", "Plus Communications Sh.a.");

    /** Each ported number with the prefix of its current operator, e.g. 0691234567 to 068. */
    public final Map<String, String> ported = new ConcurrentHashMap<>();

    /** Adds the ported numbers of a data file, one a line: number prefix */
    public PortabilityRegisterStub load(String path) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path))) {
            String[] numberPrefix = line.trim().split("\\s+");
            if (numberPrefix.length == 2) {
                ported.put(numberPrefix[0], numberPrefix[1]);
            }
        }
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String number = String.valueOf(LocalServers.query(exchange).get("number"));
        String first = number.length() < 3 ? null : OPERATORS.get(number.substring(0, 3));
        String current = OPERATORS.get(ported.getOrDefault(number, ""));
        StringBuilder page = new StringBuilder();
        if (first != null) {
            page.append("<span id=\"ctl00_ContentPlaceHolder1_urlOperator\">")
                    .append(current != null ? current : first).append("</span>");
            if (current != null) {
                page.append("<span id=\"ctl00_ContentPlaceHolder1_urlOperatorInitial\">").append(first).append("</span>");
            }
        }
        LocalServers.answer(exchange, page.toString());
    }
}
