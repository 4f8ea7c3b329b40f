// Mail stand-in for parse-server's emailAdapter: no mail leaves the machine; each mail
// (to, subject, text) is written as a JSON file under run/mail/.
const fs = require('fs');
const path = require('path');

const mailDir = path.join(__dirname, 'run', 'mail');

module.exports = function MailAdapter() {
  return {
    sendMail({ to, subject, text }) {
      fs.mkdirSync(mailDir, { recursive: true });
      const name = Date.now() + '-' + String(to).replace(/[^A-Za-z0-9@._-]/g, '_') + '.json';
      fs.writeFileSync(path.join(mailDir, name), JSON.stringify({ to, subject, text }, null, 2));
      return Promise.resolve();
    },
  };
};
