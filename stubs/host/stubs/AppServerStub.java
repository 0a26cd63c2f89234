// Stand-in for the app's own server: index.php?email=E&contacts=N records the application of E
// with N contacts and answers "true" (or "false" when E is not an e-mail address); main.php?email=E
// answers "0" for an E that applied and waits for approval, "-1" for one that never applied.
// "1", the personalised version, is the maker's grant: it is never given unless a test's own call
// to grant sets it. Both answers stand in the element with id "message".
package stubs;

import android.util.Patterns;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppServerStub implements HttpHandler {
    /** Each e-mail that applied, with the number of contacts it sent. */
    public final Map<String, String> applications = new ConcurrentHashMap<>();
    private final Set<String> granted = ConcurrentHashMap.newKeySet();

    public void grant(String email) {
        granted.add(email);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = LocalServers.query(exchange);
        String email = String.valueOf(parameters.get("email"));
        String message;
        if (exchange.getRequestURI().getPath().endsWith("/index.php")) {
            boolean valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
            if (valid) {
                applications.put(email, String.valueOf(parameters.get("contacts")));
            }
            message = String.valueOf(valid);
        } else {
            message = granted.contains(email) ? "1" : applications.containsKey(email) ? "0" : "-1";
        }
        LocalServers.answer(exchange, "<p id=\"message\">" + message + "</p>");
    }
}
