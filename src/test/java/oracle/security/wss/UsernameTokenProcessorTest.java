/*
 * Tests how UsernameTokenProcessor turns a WS-Security UsernameToken into a Subject, or into a
 * WSSException fault, against a one-user JAZN XML realm built fresh before each test. Each test
 * builds a policy with policy(), a security header with token() and, for digest passwords, the
 * expected value with digest(), then passes them through subject() or assertFault(). Nonces come
 * from a shared SecureRandom. Replay checks hold even though every call builds a new processor, so
 * the tests rely on seen nonces being remembered across instances and never reuse a nonce unless
 * they mean to test replay.
 */
package oracle.security.wss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.jazn.util.SecurityLogger;
import oracle.security.wss.config.PropertyConfigType;
import oracle.security.wss.config.VerifyUsernameTokenConfigType;
import oracle.security.wss.jaas.AuthManager;
import oracle.security.xmlsec.wss.WSSException;
import oracle.security.xmlsec.wss.WSSecurity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UsernameTokenProcessorTest
{
   /**
    * Namespace prefix of the username token profile; token() appends "Password" plus "Text" or
    * "Digest" to it to form the Password Type attribute.
    */
   private static final String PROFILE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#";
   private static final SecureRandom RANDOM = new SecureRandom();

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private AuthManager auth;

   @Before
   public void users() throws Exception
   {
      // jazn.xml names data.xml by a relative location, so both files are written into the same
      // temporary folder, which JUnit deletes after each test.
      File config = tmp.newFile("jazn.xml");
      Files.write(config.toPath(), "<jazn provider=\"XML\" location=\"data.xml\" default-realm=\"example.com\"/>".getBytes(StandardCharsets.UTF_8));
      Files.write(new File(tmp.getRoot(), "data.xml").toPath(), ("<jazn-data><jazn-realm><realm><name>example.com</name><users>"
            + "<user><name>alice</name><credentials>!secret</credentials></user></users></realm></jazn-realm></jazn-data>")
            .getBytes(StandardCharsets.UTF_8));
      // The realm holds one user, alice, so any other name must fail authentication.
      auth = new AuthManager(new JAZNUserManager(JAZNConfig.getXMLConfig(config.getPath())));
   }

   @Test
   public void aPlainTextPasswordTokenGivesTheUsersSubjectAndAWrongPasswordFailsAuthentication() throws Exception
   {
      Subject s = subject(policy(null, false, false), token("alice", "Text", "secret", null, null));
      // Principal names may carry a realm prefix; the greedy pattern strips everything up to the
      // last slash, so "example.com/alice" compares as "alice".
      assertEquals("alice", s.getPrincipals().iterator().next().getName().replaceFirst(".*/", ""));

      assertFault(WSSException.FAILED_AUTHENTICATION, null, policy(null, false, false), token("alice", "Text", "wrong", null, null));
      assertFault(WSSException.FAILED_AUTHENTICATION, null, policy(null, false, false), token("mallory", "Text", "secret", null, null));
      // With a null policy a wrong password yields null rather than a fault, unlike the same token
      // checked under an empty policy above.
      assertNull(new UsernameTokenProcessor(300, 300).getSubject(auth, token("alice", "Text", "wrong", null, null), null));
   }

   @Test
   public void aDigestPasswordIsCheckedAgainstNonceAndCreatedAndCannotBeReplayedOrBeStale() throws Exception
   {
      byte[] nonce = nonce();
      String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
      VerifyUsernameTokenConfigType digest = policy("DIGEST", false, false);

      // The first use of a fresh nonce passes; sending the identical token again must be refused
      // as a replay.
      assertTrue(subject(digest, token("alice", "Digest", digest(nonce, now, "secret"), nonce, now)) != null);
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Replay of Nonce detected", digest,
                  token("alice", "Digest", digest(nonce, now, "secret"), nonce, now));

      byte[] ms = nonce();
      // A created time with a millisecond fraction, such as 12:00:00.120Z, must also be accepted.
      String nowMillis = Instant.now().truncatedTo(ChronoUnit.SECONDS).plusMillis(120).toString();
      assertTrue(subject(digest, token("alice", "Digest", digest(ms, nowMillis, "secret"), ms, nowMillis)) != null);

      byte[] other = nonce();
      // A timestamp 600 seconds old is rejected as clock skew even though its digest is correct.
      String old = Instant.now().minusSeconds(600).truncatedTo(ChronoUnit.SECONDS).toString();
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Clock skew too great", digest,
                  token("alice", "Digest", digest(other, old, "secret"), other, old));

      byte[] third = nonce();
      assertFault(WSSException.FAILED_AUTHENTICATION, null, digest, token("alice", "Digest", digest(third, now, "guess"), third, now));
      // A digest policy demands a nonce and a created time even though both require flags are
      // false here; the nonce element is omitted, so the digest over an empty nonce is never
      // checked.
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Policy requires nonce", digest,
                  token("alice", "Digest", digest(new byte[0], now, "secret"), null, now));
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Policy requires created", digest,
                  token("alice", "Digest", digest(nonce(), "", "secret"), nonce(), null));
   }

   @Test
   public void aDigestIsCheckedOverTheCreatedTextAsTheClientWroteIt() throws Exception
   {
      String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
      // The digest is hashed over the created text exactly as sent, so ".000Z" and ".5Z" forms
      // pass only if the processor does not reformat the instant before hashing.
      for (String created : new String[] {now.replace("Z", ".000Z"), now.replace("Z", ".5Z")}) {
         byte[] n = nonce();
         assertTrue(created, subject(policy("DIGEST", false, false), token("alice", "Digest", digest(n, created, "secret"), n, created)) != null);
      }
   }

   @Test
   public void thePolicysPasswordTypeNonceAndCreatedRequirementsAreEnforced() throws Exception
   {
      String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
      byte[] n = nonce();
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Policy requires PLAINTEXT passwords", policy("DIGEST", false, false),
                  token("alice", "Text", "secret", null, null));
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Policy requires DIGEST passwords", policy("PLAINTEXT", false, false),
                  token("alice", "Digest", digest(n, now, "secret"), n, now));
      // With no password type set in the policy, the nonce and created flags are enforced on their
      // own, even for plaintext passwords.
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Policy requires nonce", policy("PLAINTEXT", true, false),
                  token("alice", "Text", "secret", null, now));
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Policy requires created", policy("PLAINTEXT", false, true),
                  token("alice", "Text", "secret", nonce(), null));
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Missing user name in security token", policy(null, false, false),
                  token(null, "Text", "secret", null, null));

      byte[] once = nonce();
      VerifyUsernameTokenConfigType strict = policy("PLAINTEXT", true, true);
      // Under a policy requiring both, a plaintext token is still subject to nonce replay
      // detection.
      assertTrue(subject(strict, token("alice", "Text", "secret", once, now)) != null);
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Replay of Nonce detected", strict, token("alice", "Text", "secret", once, now));
   }

   @Test
   public void aTokenWithoutAPasswordIsRefusedUnlessThePolicyAllowsNilPasswords() throws Exception
   {
      // Omitting the Password element is a malformed token by default.
      assertFault(WSSException.INVALID_SECURITY_TOKEN, "Missing password value", policy(null, false, false), token("alice", "Text", null, null, null));

      VerifyUsernameTokenConfigType nil = policy(null, false, false);
      PropertyConfigType allow = new PropertyConfigType();
      allow.setName("allow.nil.passwords");
      allow.setValue("true");
      nil.getProperty().add(allow);
      // With allow.nil.passwords set to "true" the missing password gets past the token check but
      // still fails authentication for alice.
      assertFault(WSSException.FAILED_AUTHENTICATION, null, nil, token("alice", "Text", null, null, null));
   }

   @Test
   public void theSecurityHeaderLoggedAtFinestDoesNotShowThePassword() throws Exception
   {
      Logger log = SecurityLogger.getLogger();
      StringBuilder logged = new StringBuilder();
      Handler h = new Handler() {
         // Only the raw message is captured, so parameters passed separately to the logger are not
         // checked.
         public void publish(LogRecord r) { logged.append(r.getMessage()).append('\n'); }
         public void flush() { }
         public void close() { }
      };
      // The handler and the logger level must both allow FINEST, or the header message would be
      // filtered before publish.
      h.setLevel(Level.ALL);
      Level level = log.getLevel();
      log.setLevel(Level.FINEST);
      log.addHandler(h);
      try {
         assertTrue(subject(policy(null, false, false), token("alice", "Text", "secret", null, null)) != null);
      } finally {
         log.removeHandler(h);
         log.setLevel(level);
      }
      // The user name must appear, proving the header was logged, while the password text must
      // not.
      assertTrue(logged.toString(), logged.indexOf("alice") >= 0);
      assertTrue(logged.toString(), logged.indexOf("secret") < 0);
   }

   private Subject subject(VerifyUsernameTokenConfigType policy, WSSecurity sec) throws Exception
   {
      // The 300, 300 arguments are the same for every test, so the skew case at 85 is judged
      // against them.
      return new UsernameTokenProcessor(300, 300).getSubject(auth, sec, policy);
   }

   private void assertFault(String code, String message, VerifyUsernameTokenConfigType policy, WSSecurity sec) throws Exception
   {
      try {
         subject(policy, sec);
         // fail throws AssertionError, which the WSSException catch does not take, so an accepted
         // token still fails the test.
         fail("accepted");
      } catch (WSSException e) {
         assertEquals(code, e.getFaultCode());
         // A null message checks only the fault code, for faults whose text the tests do not pin
         // down.
         if (message != null)
            assertEquals(message, e.getMessage());
      }
   }

   private static VerifyUsernameTokenConfigType policy(String type, boolean nonce, boolean created)
   {
      VerifyUsernameTokenConfigType p = new VerifyUsernameTokenConfigType();
      p.setPasswordType(type);
      p.setRequireNonce(nonce);
      p.setRequireCreated(created);
      return p;
   }

   private static byte[] nonce()
   {
      // 16 random bytes per nonce, so distinct calls never collide in practice and only deliberate
      // reuse triggers replay.
      byte[] n = new byte[16];
      RANDOM.nextBytes(n);
      return n;
   }

   private static String digest(byte[] nonce, String created, String password) throws Exception
   {
      // SHA-1 over nonce bytes, then the UTF-8 created text, then the UTF-8 password,
      // Base64-encoded: the UsernameToken password digest form. A null created would throw here,
      // so callers pass "" when the element is omitted.
      MessageDigest sha = MessageDigest.getInstance("SHA-1");
      sha.update(nonce);
      sha.update(created.getBytes(StandardCharsets.UTF_8));
      sha.update(password.getBytes(StandardCharsets.UTF_8));
      return Base64.getEncoder().encodeToString(sha.digest());
   }

   private static WSSecurity token(String user, String type, String password, byte[] nonce, String created) throws Exception
   {
      // Each null argument omits its element entirely; values are concatenated without XML
      // escaping, so tests only pass plain text.
      String xml = "<wsse:Security xmlns:wsse=\"" + WSSecurity.WSSE_NS + "\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/"
            + "oasis-200401-wss-wssecurity-utility-1.0.xsd\"><wsse:UsernameToken>"
            + (user == null ? "" : "<wsse:Username>" + user + "</wsse:Username>")
            + (password == null ? "" : "<wsse:Password Type=\"" + PROFILE + "Password" + type + "\">" + password + "</wsse:Password>")
            + (nonce == null ? "" : "<wsse:Nonce>" + Base64.getEncoder().encodeToString(nonce) + "</wsse:Nonce>")
            + (created == null ? "" : "<wsu:Created>" + created + "</wsu:Created>")
            + "</wsse:UsernameToken></wsse:Security>";
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      // Namespace awareness is needed so the wsse and wsu prefixes resolve to their namespaces
      // when WSSecurity reads the header.
      f.setNamespaceAware(true);
      return new WSSecurity(f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
   }
}
