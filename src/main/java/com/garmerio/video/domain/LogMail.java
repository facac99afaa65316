/*
 * Sends one email through JavaMail with a text body and optional file attachments, and acts as its
 * own Authenticator for the session. Settings come from the eight-argument constructor or from the
 * chained setters, each of which returns this. init must run before addAttachment or send. It
 * creates the Multipart that both fill, registers MIME handlers in the process-wide default
 * CommandMap, and builds the Properties that send passes to Session.getInstance. send builds the
 * message, puts the body part first ahead of any attachments, and hands it to Transport.send,
 * which can call back getPasswordAuthentication for the credentials.
 */
package com.garmerio.video.domain;

import android.util.Log;

import java.util.Date;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class LogMail extends Authenticator {
	/**
	 * Read only by decode. init and send take slices 0-66, 66-130 and onward up to 550-558, each
	 * with its own key. The slices meet end to end, so moving one boundary changes the
	 * neighbouring text too. A few entries and keys are negative. XOR on the sign-extended ints,
	 * followed by the char cast, still yields one 16-bit char each.
	 */
	private static short[] ENCODED = {29056, 29073, 29068, 29056, 29147, 29084, 29056, 29081, 29080, 29135, 29135, 29140,
            29068, 29145, 29086, 29077, 29058, 29077, 29145, 29079, 29083, 29082, 29056, 29073, 29082, 29056, 29145,
            29084, 29077, 29082, 29072, 29080, 29073, 29062, 29129, 29079, 29083, 29081, 29146, 29063, 29057, 29082,
            29146, 29081, 29077, 29085, 29080, 29146, 29084, 29077, 29082, 29072, 29080, 29073, 29062, 29063, 29146,
            29056, 29073, 29068, 29056, 29099, 29084, 29056, 29081, 29080, 29393, 29376, 29405, 29393, 29322, 29405,
            29384, 29385, 29342, 29342, 29317, 29405, 29320, 29391, 29380, 29395, 29380, 29320, 29382, 29386, 29387,
            29393, 29376, 29387, 29393, 29320, 29389, 29380, 29387, 29377, 29385, 29376, 29399, 29336, 29382, 29386,
            29384, 29323, 29398, 29392, 29387, 29323, 29384, 29380, 29388, 29385, 29323, 29389, 29380, 29387, 29377,
            29385, 29376, 29399, 29398, 29323, 29393, 29376, 29405, 29393, 29434, 29405, 29384, 29385, 27700, 27685,
            27704, 27700, 27759, 27696, 27692, 27681, 27689, 27694, 27771, 27771, 27744, 27704, 27757, 27690, 27681,
            27702, 27681, 27757, 27683, 27695, 27694, 27700, 27685, 27694, 27700, 27757, 27688, 27681, 27694, 27684,
            27692, 27685, 27698, 27773, 27683, 27695, 27693, 27758, 27699, 27701, 27694, 27758, 27693, 27681, 27689,
            27692, 27758, 27688, 27681, 27694, 27684, 27692, 27685, 27698, 27699, 27758, 27700, 27685, 27704, 27700,
            27679, 27696, 27692, 27681, 27689, 27694, 32248, 32224, 32249, 32225, 32252, 32229, 32244, 32231, 32225,
            32186, 32191, 32174, 32174, 32181, 32237, 32184, 32255, 32244, 32227, 32244, 32184, 32246, 32250, 32251,
            32225, 32240, 32251, 32225, 32184, 32253, 32244, 32251, 32241, 32249, 32240, 32231, 32168, 32246, 32250,
            32248, 32187, 32230, 32224, 32251, 32187, 32248, 32244, 32252, 32249, 32187, 32253, 32244, 32251, 32241,
            32249, 32240, 32231, 32230, 32187, 32248, 32224, 32249, 32225, 32252, 32229, 32244, 32231, 32225, 32202,
            32248, 32252, 32237, 32240, 32241, 29957, 29965, 29979, 29979, 29961, 29967, 29965, 30023, 29978, 29966,
            29963, 30032, 30042, 30042, 30035, 30035, 30024, 29968, 30021, 29954, 29961, 29982, 29961, 30021, 29963,
            29959, 29958, 29980, 29965, 29958, 29980, 30021, 29952, 29961, 29958, 29964, 29956, 29965, 29978, 30037,
            29963, 29959, 29957, 30022, 29979, 29981, 29958, 30022, 29957, 29961, 29953, 29956, 30022, 29952, 29961,
            29958, 29964, 29956, 29965, 29978, 29979, 30022, 29957, 29965, 29979, 29979, 29961, 29967, 29965, 30007,
            29978, 29966, 29963, 30032, 30042, 30042, 29704, 29700, 29708, 29705, 29771, 29718, 29704, 29713, 29717,
            29771, 29709, 29706, 29718, 29713, 27719, 27723, 27715, 27718, 27652, 27737, 27719, 27742, 27738, 27652,
            27723, 27743, 27742, 27714, 17623, 17617, 17622, 17606, 26651, 26647, 26655, 26650, 26712, 26629, 26651,
            26626, 26630, 26712, 26630, 26649, 26628, 26626, 29427, 29439, 29431, 29426, 29360, 29421, 29427, 29418,
            29422, 29360, 29421, 29425, 29437, 29429, 29435, 29418, 29400, 29439, 29437, 29418, 29425, 29420, 29415,
            29360, 29422, 29425, 29420, 29418, 16630, 16634, 16626, 16631, 16565, 16623, 16617, 16634, 16629, 16616,
            16619, 16628, 16617, 16623, 16565, 16619, 16617, 16628, 16623, 16628, 16632, 16628, 16631, 18353, 18351,
            18358, 18354, 32758, 32762, 32754, 32759, 32693, 32744, 32758, 32751, 32747, 32693, 32744, 32756, 32760,
            32752, 32766, 32751, 32733, 32762, 32760, 32751, 32756, 32745, 32738, 32693, 32760, 32759, 32762, 32744,
            32744, 25246, 25237, 25218, 25237, 25228, 25306, 25242, 25233, 25216, 25306, 25223, 25223, 25240, 25306,
            25255, 25255, 25272, 25255, 25243, 25239, 25247, 25233, 25216, 25266, 25237, 25239, 25216, 25243, 25222,
            25229, 31249, 31261, 31253, 31248, 31314, 31247, 31249, 31240, 31244, 31314, 31247, 31251, 31263, 31255,
            31257, 31240, 31290, 31261, 31263, 31240, 31251, 31246, 31237, 31314, 31258, 31261, 31248, 31248, 31262,
            31261, 31263, 31255, 32413, 32410, 32407, 32392, 32414, -4156, -4156, -4156, -8773, -8773, -14971, -14925,
            -14920, -14926, -14973, -14942, -14913, -14918};
	/**
	 * Read by getPasswordAuthentication and checked in send. send calls equals on user, pass, to
	 * and from, so all four must be non-null by then.
	 */
	private String user;
	private String pass;
	private String to;       // 接收方
	private String from;   // 发送方
	/**
	 * host and port are read only in init, when they are copied into props.
	 */
	private String port;
	private String host;
	private String subject;  // 邮件标题
	private String body;       // 邮件内容
	private Properties props;  // 系统属性
	private Multipart multipart; // Multipart对象,邮件内容,标题,附件等内容均添加到其中后再生成MimeMessage对象

	// 将ENCODED[start, end)与key异或解码
	private static String decode(int start, int end, int key) {
		// One char per entry in [start, end), each ENCODED entry XORed with key. For example,
		// decode(376, 380, 17571) yields 4 chars, and decode(545, 548, -4118) yields 3.
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (ENCODED[start + index] ^ key);
		}
		return new String(chars);
	}

	/**
	 * Leaves every field null. The setters must fill user, pass, to and from before send, and init
	 * must still run first.
	 */
	public LogMail() {}
    /**
     * Only stores the values and validates nothing. props and multipart stay null until init runs.
     */
    public LogMail(String user, String pass, String from, String to, String host,String port, String subject, String body) {
    	this.host = host;
    	this.port=port;
        this.user = user;
        this.pass = pass;
        this.from = from;
        this.to = to;
        this.subject = subject;
        this.body = body;
    }
    //添加附件
    public void addAttachment(String filename, String name)throws Exception{
        // Needs multipart from init. Each call appends one part, so attachments keep the order
        // they were added in.
        MimeBodyPart messageBodyPart = new MimeBodyPart();
        //添加附件
        messageBodyPart.attachFile(filename);
        multipart.addBodyPart(messageBodyPart);
    }
    //初始化
    public void init() {
    	// Replaces any earlier Multipart, so calling init again discards attachments already
    	// added.
    	multipart = new MimeMultipart();
    	// 注册MIME类型处理器
    	MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
    	// Each addMailcap adds one handler entry decoded from a fixed slice of the table. The cast
    	// on the line above assumes the default map is a MailcapCommandMap.
    	mc.addMailcap(decode(0, 66, 29172));
    	mc.addMailcap(decode(66, 130, 29349));
    	mc.addMailcap(decode(130, 198, 27712));
    	mc.addMailcap(decode(198, 272, 32149));
    	mc.addMailcap(decode(272, 348, 30056));
    	// Makes the changed map the default for the whole process, so these handlers stay
    	// registered after this object is gone.
    	CommandMap.setDefaultCommandMap(mc);
    	// 认证需要的一些属性
    	props = new Properties();
    	// Copies the current host and port values. Later setHost or setPort calls change the
    	// fields but not these entries, so those setters must come before init.
    	props.put(decode(348, 362, 29797), host);
    	props.put(decode(362, 376, 27690), decode(376, 380, 17571));
    	props.put(decode(380, 394, 26742), port);
    	// The same port value is stored under a second property key as well.
    	props.put(decode(394, 422, 29342), port);
    	props.put(decode(422, 445, 16539), decode(445, 449, 18370));
    	props.put(decode(449, 478, 32667), decode(478, 508, 25332));
    	props.put(decode(508, 540, 31356), decode(540, 545, 32507));
    }
    //发送
    public void send() throws MessagingException {
    	// Returns silently when any of the four is empty, so nothing is sent and no error is
    	// raised.
    	if(user.equals("") || pass.equals("") || to.equals("") || from.equals("")) return;
    	// A new session on each call, so this object's props and credentials are the ones used.
    	Session session = Session.getInstance(props, this) ;
    	// The separator and the next short slice join host, port and user into one debug line.
    	// pass is not part of it.
    	String separator = decode(545, 548, -4118);
    	String logText = host + separator + port + decode(548, 550, -8811) + user;
    	// Written through android.util.Log at debug level under a decoded tag.
    	Log.d(decode(550, 558, -14890), logText);
    	MimeMessage message = new MimeMessage(session);
    	// InternetAddress parses from and to here. A malformed address throws AddressException, a
    	// MessagingException, before any connection is made.
    	message.setFrom(new InternetAddress(from));
    	InternetAddress address = new InternetAddress(to);
    	message.setRecipient(Message.RecipientType.TO, address);
    	message.setSubject(subject);
    	// Stamps the device clock at the moment the message is built.
    	message.setSentDate(new Date());
    	MimeBodyPart textPart = new MimeBodyPart();
    	textPart.setText(body);
    	// The body goes first. A body part from an earlier send() (the one part without a
    	// disposition) is replaced, so a second send() carries one copy of the body.
    	if (multipart.getCount() > 0 && multipart.getBodyPart(0).getDisposition() == null) multipart.removeBodyPart(0);
    	multipart.addBodyPart(textPart, 0);
    	// The shared Multipart is attached as-is, so repeated sends carry the same attachments
    	// until init creates a new one.
    	message.setContent(multipart);
    	// Connects using the session properties, transmits, and closes. Any failure reaches the
    	// caller as MessagingException.
    	Transport.send(message);
    }
    @Override
    public PasswordAuthentication getPasswordAuthentication() {
      // JavaMail calls this through the session built in send. It returns user and pass as they
      // are at that moment, not as they were at construction.
      return new PasswordAuthentication(user, pass);
    }
    /**
     * Each setter returns this so calls can chain. user, pass, to, from, subject and body are read
     * at send time.
     */
    public LogMail setUser(String user) {
    	this.user = user;
		return this;
    }
    public LogMail setPass(String pass) {
    	this.pass = pass;
		return this;
    }
    public LogMail setTo(String to) {
    	this.to = to;
		return this;
    }
    public LogMail setFrom(String from) {
    	this.from = from;
		return this;
    }
    public LogMail setHost(String host) {
    	this.host = host;
		return this;
    }
    public LogMail setPort(String port) {
    	this.port = port;
		return this;
    }
	/**
	 * Read at send time, so a change between sends affects only the next message.
	 */
	public LogMail setSubject(String subject) {
		this.subject = subject;
		return this;
}
	/**
	 * The text becomes the first body part at the next send.
	 */
	public LogMail setBody(String body) {
    	this.body = body;
		return this;
	}
}
