package Model.UserRegistration;

/**
 * Reply of editProfile, the same keys as Registration.
 * ErrorCode 0 means success; Msg is the server's message.
 */
public class EditRegistration extends Registration {
}
