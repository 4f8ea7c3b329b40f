// Local Parse backend for the app: the real parse-server (npm) on the machine's PostgreSQL,
// with the cloud code in cloud/main.js, files on disk under run/files and mails under run/mail.
const path = require('path');
const { ParseServer, FileSystemAdapter } = require('parse-server');
const MailAdapter = require('./mail-adapter');

const serverURL = 'http://127.0.0.1:1337/parse';

// The files adapter keeps files under "<cwd>/files"; start.sh runs us from run/.
ParseServer.startApp({
  appId: 'velvinexAlertness',
  clientKey: 'velvinexClientKey',
  masterKey: 'velvinexMasterKey',
  databaseURI: 'postgres://postgres@127.0.0.1:5432/velvinex',
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  serverURL: serverURL,
  publicServerURL: serverURL,
  appName: 'Vigo',
  port: 1337,
  host: '127.0.0.1',
  mountPath: '/parse',
  allowClientClassCreation: true,
  verifyUserEmails: false,
  // A reset for an address no user has fails, so the app shows its invalid-e-mail toast.
  passwordPolicy: { resetPasswordSuccessOnInvalidEmail: false },
  // A password saved on the profile page leaves the user's session in force, as the app expects:
  // the avatar's own save goes out with that session right after. The new session the server
  // hands out with the change would still end the others of the same installation (phone), so
  // updates of a user go in without the phone's installation id.
  revokeSessionOnPasswordReset: false,
  middleware: function (req, res, next) {
    if (req.method === 'PUT' && /^\/parse\/(users|classes\/_User)\//.test(req.path)) {
      delete req.headers['x-parse-installation-id'];
    }
    next();
  },
  emailAdapter: MailAdapter(),
  filesAdapter: new FileSystemAdapter(),
}).catch(function (e) {
  console.error(e);
  process.exit(1);
});
