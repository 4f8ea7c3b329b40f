// Cloud functions the app calls (util/ParseRequest.java). Each row of class "Alertness" holds one
// uploaded value for one user: user (pointer), alertness (the app's value, 0..1), time (Date).
// Rows are read and written with the caller's session, so a user sees only his own rows.
// Hours, days and months are those of the server's local time zone (TZ of the server process),
// which must be the phone's zone: the app builds its "yyyyMMdd"/"yyyyMM" keys in its own zone.
const settings = require('../settings.json');

function pad(n) {
  return (n < 10 ? '0' : '') + n;
}

function dayStart(date) {
  return new Date(date.getFullYear(), date.getMonth(), date.getDate());
}

function userRows(user, startDate, endDate) {
  return new Parse.Query('Alertness')
    .equalTo('user', user)
    .greaterThanOrEqualTo('time', startDate)
    .lessThan('time', endDate)
    .findAll({ sessionToken: user.getSessionToken() });
}

// Averages the rows per key; returns [[key, average], ...] in time order.
function average(rows, keyOf) {
  const sums = new Map();
  rows.forEach(function (row) {
    const key = keyOf(row.get('time'));
    const entry = sums.get(key) || { key: key, sum: 0, count: 0 };
    entry.sum += row.get('alertness');
    entry.count++;
    sums.set(key, entry);
  });
  return Array.from(sums.values()).map(function (e) {
    return [e.key, e.sum / e.count];
  }).sort(function (a, b) {
    return a[0] < b[0] ? -1 : 1;
  });
}

// params: items [[Date, value], ...], timezone (the phone's offset from UTC in minutes; not used)
Parse.Cloud.define('uploadAlertness', async function (request) {
  const user = request.user;
  const rows = request.params.items.map(function (item) {
    const row = new Parse.Object('Alertness');
    row.set('user', user);
    row.set('alertness', Number(item[1]));
    row.set('time', new Date(item[0]));
    row.setACL(new Parse.ACL(user));
    return row;
  });
  await Parse.Object.saveAll(rows, { sessionToken: user.getSessionToken() });
  return rows.length;
}, { requireUser: true });

// params: startDate, endDate (the day shown). Result: [[Date at the start of the hour, average], ...]
Parse.Cloud.define('getAlertnessHour', async function (request) {
  const rows = await userRows(request.user, request.params.startDate, request.params.endDate);
  const hours = average(rows, function (time) {
    return new Date(time.getFullYear(), time.getMonth(), time.getDate(), time.getHours()).getTime();
  });
  return hours.map(function (h) {
    return [new Date(h[0]), h[1]];
  });
}, { requireUser: true });

// params: startDate, endDate; every day they touch counts whole. Result: [["yyyyMMdd", average], ...]
Parse.Cloud.define('getAlertnessDay', async function (request) {
  const endDate = request.params.endDate;
  const rows = await userRows(request.user, dayStart(request.params.startDate),
    new Date(endDate.getFullYear(), endDate.getMonth(), endDate.getDate() + 1));
  return average(rows, function (time) {
    return '' + time.getFullYear() + pad(time.getMonth() + 1) + pad(time.getDate());
  });
}, { requireUser: true });

// params: startDate, endDate; every month they touch counts whole. Result: [["yyyyMM", average], ...]
Parse.Cloud.define('getAlertnessMonth', async function (request) {
  const startDate = request.params.startDate;
  const endDate = request.params.endDate;
  const rows = await userRows(request.user, new Date(startDate.getFullYear(), startDate.getMonth(), 1),
    new Date(endDate.getFullYear(), endDate.getMonth() + 1, 1));
  return average(rows, function (time) {
    return '' + time.getFullYear() + pad(time.getMonth() + 1);
  });
}, { requireUser: true });

// params: versionId (the device's firmware). Result: the newest firmware version (a number).
Parse.Cloud.define('getFirmware', function () {
  return settings.firmware_version;
});
