/*
 * Holds a fixed JSON document describing one quiz's detail: a question id, a creator, a title, a
 * vote count and two arrays of voter records. Each voter record carries a user id, a display name
 * and a photo address. The top-level keys negativeUsers and positiveUsers share their names with
 * the getters the detail screen calls when it fills its list. Nothing here parses or checks the
 * text, so whatever reads DATA decides how it maps onto a Quiz, and a key renamed here must be
 * renamed in that reader too.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.fakedata;

/**
 * Only a container for the static string: it has no instance fields and no methods, and reading
 * DATA never needs an instance.
 */
public class FakeGetQuizInfo {

    /**
     * Pretty-printed JSON built from concatenated literals; the embedded \n and the indentation
     * are whitespace a JSON parser skips, as are the spaces after each photoUrl value, which sit
     * outside the quotes. Ids are quoted strings: the negative user id has 22 digits, past the
     * 19-digit range of a Java long, so a model field holding it must be a String. voteCount is a
     * fixed 15 and is not derived from the array lengths. Within each array every entry repeats
     * the same record, so anything keyed by user id would collapse that array to one user. The
     * Chinese text reaches the string intact only if the source is compiled as UTF-8.
     */
    public static String DATA = "{\n" +
            "    \"questionIdNumber\": \"123456787\",\n" +
            "    \"creator\": \"古美門研介\",\n" +
            "    \"title\": \"你是白癡嗎？\",\n" +
            "    \"voteCount\": 15,\n" +
            "    \"negativeUsers\": [\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"1408080226538337655000\",\n" +
            "            \"name\": \"古美門研介\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/negative-user.jpg?width=200\"    \n" +
            "        }\n" +
            "    ],\n" +
            "    \"positiveUsers\" : [\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        },\n" +
            "        {\n" +
            "            \"userIdNumber\": \"8011586565580\",\n" +
            "            \"name\": \"Alex Lin\",\n" +
            "            \"photoUrl\": \"http://storage.example/userupload/positive-user.jpg?width=200\"    \n" +
            "        }\n" +
            "    ]\n" +
            "}";


}
