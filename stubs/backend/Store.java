// Stand-in for the app's REST backend: the in-memory data behind BackendServer. Tests read it directly.
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain records with public fields. Field names are the JSON keys the app reads (Gson writes them
 * as they are; transient fields are never sent). Ids start at 1 per kind of record.
 */
public class Store {

    public static class User {
        public Integer UserId, Stage, MembershipId, Age;
        public String ZipCode, UserName, Email, Gender, LookingFor, ContactNo, Location, City, State, Country,
                ProfilePic, BirthDate, Status;
        public Double Latitude, Longitude;
        public transient String Password, SocialId, SocialType, DeviceType, DeviceToken;
    }

    public static class Details {
        public Integer UserId, NoOfChildren;
        public String RelationshipStatus, Race, Religion, Language, EducationLevel, WorkType, JobType, Income,
                IsSmoke, IsDrink, LocationDistance;
        public Double Height;
    }

    public static class MatchDetail {
        public Integer MatchDetailId, UserId;
        public String MatchReligion, MatchRace, MatchDrink, MatchSmoke, MatchEducationImp, MatchJobType,
                MatchAgeRange, MatchChildren, PostedDate;
    }

    /** QuestionFlag "Single" or "Multiple"; QuestionOptions comma-separated (Multiple only). */
    public static class Question {
        public Integer QuestionId;
        public String QuestionText, QuestionFlag, QuestionOptions, PostedDate;
    }

    public static class RatingQuestion {
        public Integer RatingQuestionId, RatingQuestionCategoryId;
        public String RatingQuestions, CategoryName;
    }

    public static class Answer {
        public Integer AnswerId, UserId, QuestionId;
        public String AnswerText;
    }

    public static class RatingAnswer {
        public Integer RatingAnswerId, UserId, RatingQuestionId;
        public String RatingAnswerText;
    }

    public static class Photo {
        public Integer PhotoId, UserId;
        public String PhotoUrl;
    }

    public static class Chat {
        public Integer ChatId, UserId, ChatUserId;
        public String Message, PostedDate;
    }

    /** Likes and visits: UserId acted on OtherId (liked them / viewed their details). */
    public static class Mark {
        public Integer UserId, OtherId;
        public String PostedDate;
    }

    public static class Feedback {
        public Integer UserId, Rate;
        public String FeedbackData, PostedDate;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Details> details = new LinkedHashMap<>();
    public final Map<Integer, MatchDetail> matchDetails = new LinkedHashMap<>();
    public final List<Question> questions = new ArrayList<>();
    public final List<RatingQuestion> ratingQuestions = new ArrayList<>();
    public final List<Answer> answers = new ArrayList<>();
    public final List<RatingAnswer> ratingAnswers = new ArrayList<>();
    public final List<Photo> photos = new ArrayList<>();
    /** Uploaded image bytes by file name, served at /photos/<name>. */
    public final Map<String, byte[]> photoFiles = new LinkedHashMap<>();
    public final List<Chat> chats = new ArrayList<>();
    public final List<Mark> likes = new ArrayList<>();
    /** One entry per (visitor, visited), its time the latest visit. */
    public final List<Mark> visits = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();

    /** Loads the questionnaire from /backend/questions.json on the class path. */
    public Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/backend/questions.json"), StandardCharsets.UTF_8)) {
            QuestionsFile file = new Gson().fromJson(r, QuestionsFile.class);
            String now = now();
            for (Question q : file.questions) {
                q.PostedDate = now;
                questions.add(q);
            }
            ratingQuestions.addAll(file.ratingQuestions);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class QuestionsFile {
        List<Question> questions;
        List<RatingQuestion> ratingQuestions;
    }

    public User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.Email != null && u.Email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    public User userByName(String name) {
        for (User u : users.values()) {
            if (u.UserName != null && u.UserName.equalsIgnoreCase(name)) return u;
        }
        return null;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
