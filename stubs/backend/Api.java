// Stand-in for the app's REST backend: what each POST /<method> of interfaces.RestInterface does over the Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import backend.Store.Answer;
import backend.Store.Chat;
import backend.Store.Details;
import backend.Store.Feedback;
import backend.Store.Mark;
import backend.Store.MatchDetail;
import backend.Store.Photo;
import backend.Store.Question;
import backend.Store.RatingAnswer;
import backend.Store.RatingQuestion;
import backend.Store.User;

/** Every reply is {"ErrorCode": 0 on success, "Msg": text} plus the keys the app's models read. */
class Api {

    /** A file part of a multipart request. */
    static class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final Store store;
    private final String baseUrl;
    private final Gson gson = new Gson();

    Api(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /** Runs one call; null for an unknown method. p holds the form fields / text parts, files the file parts. */
    JsonObject call(String method, Map<String, String> p, Map<String, Upload> files) {
        switch (method) {
            case "insertUser": return insertUser(p, files.get("ProfilePic"));
            case "signin": return signin(p);
            case "socialSignin": return socialSignin(p);
            case "updateStage": return updateStage(p);
            case "editProfile": return editProfile(p, files.get("ProfilePic"));
            case "updateStatus": return updateStatus(p);
            case "addMoreDetails":
            case "editUserdetail": return saveDetails(p);
            case "getUserDetailsByUserId": return getUserDetails(p);
            case "addMatchDetails":
            case "editMatchDetails": return saveMatchDetails(p);
            case "getMatchDetails": return getMatchDetails(p);
            case "getSingleQustion": return questions("Single");
            case "getMultipleQustion": return questions("Multiple");
            case "getRatingQuestion": return with(reply(0, "Rating questions"), "RatingDetails", store.ratingQuestions);
            case "addAnswers":
            case "editAnswers": return saveAnswer(p);
            case "getQuesAnsByUserId": return getQuesAns(p);
            case "addRatingAnswers":
            case "editRatingAnswers": return saveRatingAnswer(p);
            case "getRatingAnsByUserId": return getRatingAns(p);
            case "getMatchesById": return matchList(matches(user(i(p, "UserId"))));
            case "FilterMatches": return filterMatches(p);
            case "getMatchesUserDetailsById": return matchDetails(p);
            case "likeUnlike": return likeUnlike(p);
            case "getLikeUsersList": return marks(store.likes, i(p, "UserId"), "LikeUsers", "No likes yet.");
            case "getViewUsersList": return marks(store.visits, i(p, "UserId"), "ViewUsers", "No visitors yet.");
            case "getUserPhotos": return with(reply(0, "Photos"), "Photos", photosOf(i(p, "UserId")));
            case "addPhoto": return addPhoto(p, files.get("Photo"));
            case "sendMessage": return sendMessage(p);
            case "getChatMessages": return conversation(i(p, "UserId"), i(p, "ChatUserId"));
            case "giveFeedback": return giveFeedback(p);
            default: return null;
        }
    }

    // ---- users ----

    private JsonObject insertUser(Map<String, String> p, Upload pic) {
        if (store.userByEmail(p.get("Email")) != null) return reply(3, "This email is already registered.");
        if (store.userByName(p.get("UserName")) != null) return reply(2, "This user name is already taken.");
        User u = newUser(p);
        if (pic != null) u.ProfilePic = savePhoto(pic);
        return with(reply(0, "Registered successfully."), "UserRegistration", u);
    }

    /** New users: MembershipId 1, Stage 0, Status "Online". */
    private User newUser(Map<String, String> p) {
        User u = new User();
        u.UserId = store.users.size() + 1;
        u.MembershipId = 1;
        u.Stage = 0;
        u.Status = "Online";
        u.UserName = p.get("UserName");
        u.Email = p.get("Email");
        u.Password = p.get("Password");
        u.Gender = p.get("Gender");
        u.LookingFor = p.get("LookingFor");
        u.ContactNo = p.get("ContactNo");
        u.ProfilePic = p.get("ProfilePic");
        u.BirthDate = p.get("BirthDate");
        u.Age = i(p, "Age");
        setPlace(u, p);
        u.DeviceType = p.get("DeviceType");
        u.DeviceToken = p.get("DeviceToken");
        u.SocialId = p.get("SocialId");
        u.SocialType = p.get("SocialType");
        store.users.put(u.UserId, u);
        return u;
    }

    private static void setPlace(User u, Map<String, String> p) {
        u.Location = p.get("Location");
        u.City = p.get("City");
        u.State = p.get("State");
        u.Country = p.get("Country");
        u.ZipCode = p.get("ZipCode");
        u.Latitude = d(p, "Latitude");
        u.Longitude = d(p, "Longitude");
    }

    private JsonObject signin(Map<String, String> p) {
        User u = store.userByEmail(p.get("Email"));
        if (u == null || u.Password == null || !u.Password.equals(p.get("Password"))) {
            return reply(1, "Check Email And Password");
        }
        return with(reply(0, "Signed in."), "UserRegistration", u);
    }

    /** A known email signs in (ErrorCode 2); otherwise the Facebook user is created (0). */
    private JsonObject socialSignin(Map<String, String> p) {
        User u = store.userByEmail(p.get("Email"));
        if (u != null) return with(reply(2, "Signed in."), "UserRegistration", u);
        return with(reply(0, "Registered successfully."), "UserRegistration", newUser(p));
    }

    private JsonObject updateStage(Map<String, String> p) {
        User u = user(i(p, "UserId"));
        u.Stage = i(p, "Stage");
        return with(reply(0, "Stage updated."), "UserRegistration", u);
    }

    private JsonObject editProfile(Map<String, String> p, Upload pic) {
        User u = user(i(p, "UserId"));
        User named = store.userByName(p.get("UserName"));
        if (named != null && named != u) return reply(2, "This user name is already taken.");
        u.UserName = p.get("UserName");
        u.LookingFor = p.get("LookingFor");
        u.ContactNo = p.get("ContactNo");
        setPlace(u, p);
        if (pic != null) u.ProfilePic = savePhoto(pic);
        return with(reply(0, "Profile updated."), "UserRegistration", u);
    }

    /** Status is "Online" or a last-seen time "yyyy-MM-dd HH:mm:ss", stored as sent. */
    private JsonObject updateStatus(Map<String, String> p) {
        User u = user(i(p, "UserId"));
        u.Status = p.get("Status");
        return with(reply(0, "Status updated."), "UserRegistration", u);
    }

    // ---- more details and match preferences (add and edit both store the whole record) ----

    private JsonObject saveDetails(Map<String, String> p) {
        Details d = new Details();
        d.UserId = i(p, "UserId");
        d.RelationshipStatus = p.get("RelationshipStatus");
        d.NoOfChildren = i(p, "NoOfChildren");
        d.Race = p.get("Race");
        d.Religion = p.get("Religion");
        d.Language = p.get("Language");
        d.EducationLevel = p.get("EducationLevel");
        d.WorkType = p.get("WorkType");
        d.JobType = p.get("JobType");
        d.Income = p.get("Income");
        d.Height = d(p, "Height");
        d.IsSmoke = p.get("IsSmoke");
        d.IsDrink = p.get("IsDrink");
        d.LocationDistance = p.get("LocationDistance");
        store.details.put(d.UserId, d);
        return reply(0, "Details saved.");
    }

    private JsonObject getUserDetails(Map<String, String> p) {
        Details d = store.details.get(i(p, "UserId"));
        if (d == null) return reply(1, "No details found.");
        return with(reply(0, "Details"), "UserDetails", d);
    }

    private JsonObject saveMatchDetails(Map<String, String> p) {
        MatchDetail m = new MatchDetail();
        m.UserId = i(p, "UserId");
        MatchDetail old = store.matchDetails.get(m.UserId);
        m.MatchDetailId = old != null ? old.MatchDetailId : store.matchDetails.size() + 1;
        m.MatchReligion = p.get("MatchReligion");
        m.MatchRace = p.get("MatchRace");
        m.MatchDrink = p.get("MatchDrink");
        m.MatchSmoke = p.get("MatchSmoke");
        m.MatchEducationImp = p.get("MatchEducationImp");
        m.MatchJobType = p.get("MatchJobType");
        m.MatchAgeRange = p.get("MatchAgeRange");
        m.MatchChildren = p.get("MatchChildren");
        m.PostedDate = Store.now();
        store.matchDetails.put(m.UserId, m);
        return reply(0, "Match preferences saved.");
    }

    private JsonObject getMatchDetails(Map<String, String> p) {
        MatchDetail m = store.matchDetails.get(i(p, "UserId"));
        if (m == null) return reply(1, "No match preferences found.");
        return with(reply(0, "Match preferences"), "Matchdetail", m);
    }

    // ---- questions ----

    private JsonObject questions(String flag) {
        List<Question> list = new ArrayList<>();
        for (Question q : store.questions) {
            if (q.QuestionFlag.equals(flag)) list.add(q);
        }
        return with(reply(0, "Questions"), "QuestionDetails", list);
    }

    /** One answer per (user, question): a second add or an edit overwrites the text. */
    private JsonObject saveAnswer(Map<String, String> p) {
        int userId = i(p, "UserId"), questionId = i(p, "QuestionId");
        Answer a = answer(userId, questionId);
        if (a == null) {
            a = new Answer();
            a.AnswerId = store.answers.size() + 1;
            a.UserId = userId;
            a.QuestionId = questionId;
            store.answers.add(a);
        }
        a.AnswerText = p.get("AnswerText");
        return reply(0, "Answer saved.");
    }

    private Answer answer(int userId, int questionId) {
        for (Answer a : store.answers) {
            if (a.UserId == userId && a.QuestionId == questionId) return a;
        }
        return null;
    }

    /** [{"Que": question, "Ans": answer}] in question order. */
    private JsonArray questionsAnswers(int userId) {
        JsonArray list = new JsonArray();
        for (Question q : store.questions) {
            Answer a = answer(userId, q.QuestionId);
            if (a == null) continue;
            JsonObject o = new JsonObject();
            o.add("Que", gson.toJsonTree(q));
            o.add("Ans", gson.toJsonTree(a));
            list.add(o);
        }
        return list;
    }

    private JsonObject getQuesAns(Map<String, String> p) {
        JsonArray list = questionsAnswers(i(p, "UserId"));
        if (list.size() == 0) return reply(1, "No answers yet.");
        return with(reply(0, "Answers"), "QuestionsAnswers", list);
    }

    private JsonObject saveRatingAnswer(Map<String, String> p) {
        int userId = i(p, "UserId"), questionId = i(p, "RatingQuestionId");
        RatingAnswer a = ratingAnswer(userId, questionId);
        if (a == null) {
            a = new RatingAnswer();
            a.RatingAnswerId = store.ratingAnswers.size() + 1;
            a.UserId = userId;
            a.RatingQuestionId = questionId;
            store.ratingAnswers.add(a);
        }
        a.RatingAnswerText = p.get("RatingAnswerText");
        return reply(0, "Rating saved.");
    }

    private RatingAnswer ratingAnswer(int userId, int questionId) {
        for (RatingAnswer a : store.ratingAnswers) {
            if (a.UserId == userId && a.RatingQuestionId == questionId) return a;
        }
        return null;
    }

    /** [{"RQue": question, "RAns": answer, "CategoryName": ...}] in question order. */
    private JsonArray ratingQueAns(int userId) {
        JsonArray list = new JsonArray();
        for (RatingQuestion q : store.ratingQuestions) {
            RatingAnswer a = ratingAnswer(userId, q.RatingQuestionId);
            if (a == null) continue;
            JsonObject o = new JsonObject();
            o.add("RQue", pick(q, "RatingQuestionId", "RatingQuestions", "RatingQuestionCategoryId"));
            o.add("RAns", gson.toJsonTree(a));
            o.addProperty("CategoryName", q.CategoryName);
            list.add(o);
        }
        return list;
    }

    private JsonObject getRatingAns(Map<String, String> p) {
        JsonArray list = ratingQueAns(i(p, "UserId"));
        if (list.size() == 0) return reply(1, "No ratings yet.");
        return with(reply(0, "Ratings"), "RatingQueAns", list);
    }

    // ---- matches, likes, visits ----

    /** The other users whose Gender is what me is LookingFor. */
    private List<User> matches(User me) {
        List<User> list = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u != me && u.Gender != null && u.Gender.equalsIgnoreCase(me.LookingFor)) list.add(u);
        }
        return list;
    }

    private JsonObject matchList(List<User> users) {
        JsonArray list = new JsonArray();
        for (User u : users) {
            JsonObject o = pick(u, "UserId", "UserName", "Age", "Gender", "ProfilePic", "Status", "City");
            Details d = store.details.get(u.UserId);
            if (d != null) o.addProperty("Height", d.Height);
            list.add(o);
        }
        // MatchesFragment shows its empty card for ErrorCode 0 with no users; any other code is an alert.
        return with(reply(0, users.isEmpty() ? "No matches found." : "Matches"), "MatchedUsersList", list);
    }

    /**
     * Narrows the matches: Age and Height "min-max" (a user with no height on record fails a height
     * bound), Location "30"/"60"/"120"/"300" km apart, "country" = same Country, "world" or "" = anywhere,
     * RelationshipStatus equal unless empty, Online "true" = Status "Online".
     */
    private JsonObject filterMatches(Map<String, String> p) {
        User me = user(i(p, "UserId"));
        double[] age = range(p.get("Age")), height = range(p.get("Height"));
        String location = p.containsKey("Location") ? p.get("Location") : "";
        String status = p.get("RelationshipStatus");
        boolean online = "true".equals(p.get("Online"));
        List<User> list = new ArrayList<>();
        for (User u : matches(me)) {
            Details d = store.details.get(u.UserId);
            Double h = d == null ? null : d.Height;
            if (age != null && (u.Age == null || u.Age < age[0] || u.Age > age[1])) continue;
            if (height != null && (h == null || h < height[0] || h > height[1])) continue;
            if (location.equals("country") && (me.Country == null || !me.Country.equalsIgnoreCase(u.Country))) continue;
            if (location.matches("\\d+") && km(me, u) > Integer.parseInt(location)) continue;
            if (status != null && !status.isEmpty() && (d == null || !status.equals(d.RelationshipStatus))) continue;
            if (online && !"Online".equals(u.Status)) continue;
            list.add(u);
        }
        return matchList(list);
    }

    private static double[] range(String minMax) {
        if (minMax == null || minMax.isEmpty()) return null;
        String[] parts = minMax.split("-");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Haversine distance in km. */
    static double km(User a, User b) {
        double dLat = Math.toRadians(b.Latitude - a.Latitude), dLon = Math.toRadians(b.Longitude - a.Longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.Latitude)) * Math.cos(Math.toRadians(b.Latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** The other user (Id) as seen by MyId; records MyId's visit (one entry per visitor, latest time). */
    private JsonObject matchDetails(Map<String, String> p) {
        User other = user(i(p, "Id"));
        int me = i(p, "MyId");
        JsonObject reg = pick(other, "UserId", "UserName", "Age", "Gender", "ProfilePic", "Status");
        reg.addProperty("LikeOrNot", mark(store.likes, me, other.UserId) != null);
        JsonObject out = reply(0, "Match details");
        out.add("UserRegistrationList", reg);
        with(out, "UserDetailsList", store.details.get(other.UserId));
        out.add("Photos", gson.toJsonTree(photosOf(other.UserId)));
        out.add("QuestionsAnswers", questionsAnswers(other.UserId));
        out.add("RatingQueAns", ratingQueAns(other.UserId));
        store.visits.remove(mark(store.visits, me, other.UserId));
        store.visits.add(newMark(me, other.UserId));
        return out;
    }

    /** Toggles MyId's like of Id. */
    private JsonObject likeUnlike(Map<String, String> p) {
        int me = i(p, "MyId"), id = i(p, "Id");
        Mark like = mark(store.likes, me, id);
        if (like != null) {
            store.likes.remove(like);
            return reply(0, "Unliked.");
        }
        store.likes.add(newMark(me, id));
        return reply(0, "Liked.");
    }

    private static Mark mark(List<Mark> marks, int userId, int otherId) {
        for (Mark m : marks) {
            if (m.UserId == userId && m.OtherId == otherId) return m;
        }
        return null;
    }

    private static Mark newMark(int userId, int otherId) {
        Mark m = new Mark();
        m.UserId = userId;
        m.OtherId = otherId;
        m.PostedDate = Store.now();
        return m;
    }

    /** The users who liked / visited userId, newest first: UserId, UserName, Age, ProfilePic, PostedDate. */
    private JsonObject marks(List<Mark> marks, int userId, String key, String none) {
        JsonArray list = new JsonArray();
        for (int k = marks.size() - 1; k >= 0; k--) {
            Mark m = marks.get(k);
            if (m.OtherId != userId) continue;
            JsonObject o = pick(user(m.UserId), "UserId", "UserName", "Age", "ProfilePic");
            o.addProperty("PostedDate", m.PostedDate);
            list.add(o);
        }
        return with(list.size() == 0 ? reply(1, none) : reply(0, key), key, list);
    }

    // ---- photos, chat, feedback ----

    private List<Photo> photosOf(int userId) {
        List<Photo> list = new ArrayList<>();
        for (Photo ph : store.photos) {
            if (ph.UserId == userId) list.add(ph);
        }
        return list;
    }

    private JsonObject addPhoto(Map<String, String> p, Upload file) {
        Photo ph = new Photo();
        ph.PhotoId = store.photos.size() + 1;
        ph.UserId = i(p, "UserId");
        ph.PhotoUrl = savePhoto(file);
        store.photos.add(ph);
        return with(reply(0, "Photo added."), "Photos", photosOf(ph.UserId));
    }

    /** Keeps the bytes and returns the absolute URL they are served at. */
    private String savePhoto(Upload file) {
        int dot = file.fileName.lastIndexOf('.');
        String name = (store.photoFiles.size() + 1) + (dot >= 0 ? file.fileName.substring(dot) : "");
        store.photoFiles.put(name, file.bytes);
        return baseUrl + "/photos/" + name;
    }

    private JsonObject sendMessage(Map<String, String> p) {
        Chat c = new Chat();
        c.ChatId = store.chats.size() + 1;
        c.UserId = i(p, "UserId");
        c.ChatUserId = i(p, "ChatUserId");
        c.Message = p.get("Message");
        c.PostedDate = Store.now();
        store.chats.add(c);
        return conversation(c.UserId, c.ChatUserId);
    }

    /** The messages between the two users, oldest first. */
    private JsonObject conversation(int a, int b) {
        List<Chat> list = new ArrayList<>();
        for (Chat c : store.chats) {
            if ((c.UserId == a && c.ChatUserId == b) || (c.UserId == b && c.ChatUserId == a)) list.add(c);
        }
        return with(reply(0, "Chats"), "Chats", list);
    }

    private JsonObject giveFeedback(Map<String, String> p) {
        Feedback f = new Feedback();
        f.UserId = i(p, "UserId");
        f.Rate = i(p, "Rate");
        f.FeedbackData = p.get("FeedbackData");
        f.PostedDate = Store.now();
        store.feedback.add(f);
        return reply(0, "Thank you for your feedback!");
    }

    // ---- helpers ----

    private User user(int id) {
        User u = store.users.get(id);
        if (u == null) throw new NoSuchElementException("No user " + id);
        return u;
    }

    private static JsonObject reply(int errorCode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", errorCode);
        o.addProperty("Msg", msg);
        return o;
    }

    private JsonObject with(JsonObject o, String key, Object value) {
        o.add(key, gson.toJsonTree(value));
        return o;
    }

    /** The record's JSON reduced to the given keys. */
    private JsonObject pick(Object record, String... keys) {
        JsonObject all = gson.toJsonTree(record).getAsJsonObject(), o = new JsonObject();
        for (String k : keys) {
            if (all.has(k)) o.add(k, all.get(k));
        }
        return o;
    }

    /** Numbers arrive as text ("5", "12.5"); an absent or empty one is null. */
    private static Integer i(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? null : (int) Double.parseDouble(v);
    }

    private static Double d(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? null : Double.parseDouble(v);
    }
}
