/*
 * Supplies a fixed JSON array of six quiz summaries for the quiz list, each with a question id,
 * the creator's user id and name, a title, a vote count and a voteStatus.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.fakedata;

public class FakeGetQuizList {

    /**
     * The six entries cover voteStatus values 0, 1 and -1, so any code branching on that field
     * sees all three; what each value means is decided by the reader. Every entry shares
     * questionIdNumber 123456789, so a lookup by question id finds the first entry whatever row
     * was picked. The last object has no trailing comma, which keeps the array valid for strict
     * parsers.
     */
    public static String DATA = "[\n" +
            "    {\n" +
            "        \"questionIdNumber\": \"123456789\",\n" +
            "        \"userIdNumber\": \"8011586565580\",\n" +
            "        \"creator\": \"Alex Lin\",\n" +
            "        \"title\": \"這一期的樂透請問要開幾號？\",\n" +
            "        \"voteCount\": 10,\n" +
            "        \"voteStatus\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"questionIdNumber\": \"123456789\",\n" +
            "        \"userIdNumber\": \"8011586565580\",\n" +
            "        \"creator\": \"Alex Lin\",\n" +
            "        \"title\": \"下一期的樂透請問要開幾號？\",\n" +
            "        \"voteCount\": 10,\n" +
            "        \"voteStatus\": 0\n" +
            "    },\n" +
            "    {\n" +
            "        \"questionIdNumber\": \"123456789\",\n" +
            "        \"userIdNumber\": \"1504150610234329229280\",\n" +
            "        \"creator\": \"Ben Wu\",\n" +
            "        \"title\": \"是白癡嗎？\",\n" +
            "        \"voteCount\": 100,\n" +
            "        \"voteStatus\": -1\n" +
            "    },\n" +
            "    {\n" +
            "        \"questionIdNumber\": \"123456789\",\n" +
            "        \"userIdNumber\": \"8011586565\",\n" +
            "        \"creator\": \"Alex Lin22\",\n" +
            "        \"title\": \"太好吃啦!\",\n" +
            "        \"voteCount\": 50,\n" +
            "        \"voteStatus\": 1\n" +
            "    },\n" +
            "    {\n" +
            "        \"questionIdNumber\": \"123456789\",\n" +
            "        \"userIdNumber\": \"8011586565\",\n" +
            "        \"creator\": \"Alex Lin33\",\n" +
            "        \"title\": \"太好吃啦~~~~!\",\n" +
            "        \"voteCount\": 50,\n" +
            "        \"voteStatus\": 1\n" +
            "    },\n" +
            "    {\n" +
            "        \"questionIdNumber\": \"123456789\",\n" +
            "        \"userIdNumber\": \"8011586565\",\n" +
            "        \"creator\": \"Alex Lin44\",\n" +
            "        \"title\": \"太好吃啦~~~~~~~~~!\",\n" +
            "        \"voteCount\": 50,\n" +
            "        \"voteStatus\": -1\n" +
            "    }\n" +
            "\n" +
            "]";
}
